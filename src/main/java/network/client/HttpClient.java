/*
 * Builds OkHttp requests against the api_base_url resource: get turns the builder's parts into
 * query parameters, and post streams the built entity through ProgressRequestBody. Both go through
 * send, which adds the signed-in account's headers when asked, then either queues the call or runs
 * it on the caller's thread and reports through the JsonCallback.
 */
package network.client;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import app.core.AppConfig;
import app.model.Account;
import app.model.FormPart;
import app.model.MultipartBuilder;
import core.AppState;
import network.request.JsonCallback;
import network.request.ProgressRequestBody;
import nl.bralatra.twente112.R;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks JSON over HTTP to the app's API server, whose base URL is the string resource
 * api_base_url. An authenticated request carries the signed-in account's uid and auth token in
 * the X-Auth-Uid and X-Auth-Token headers.
 */
public class HttpClient {
    /**
     * One client shared by every instance, so all requests share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Activity activity;

    public HttpClient(Context context) {
    }

    public static String getBaseUrl() {
        return AppConfig.getInstance().getContext().getString(R.string.api_base_url);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * GET with the text parts as query parameters.
     */
    public void get(String path, MultipartBuilder params, boolean async, boolean authenticated, JsonCallback callback) {
        // The path is appended as-is to the base URL; if the two do not join into a valid URL,
        // HttpUrl.get throws IllegalArgumentException.
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl() + path).newBuilder();
        for (Object part : params.getParts()) {
            // Each part must be a FormPart or the cast throws; its key and getName value become
            // one query pair, so repeated keys repeat in the URL.
            url.addQueryParameter(((FormPart) part).getKey(), ((FormPart) part).getName());
        }
        send(new Request.Builder().url(url.build()), async, authenticated, callback);
    }

    /**
     * POST of the form or multipart body; its upload progress reaches the callback's onProgress.
     */
    public void post(String path, MultipartBuilder params, boolean async, boolean authenticated, JsonCallback callback) {
        Request.Builder request = new Request.Builder().url(getBaseUrl() + path)
                .post(new ProgressRequestBody(params.buildEntity(), callback));
        send(request, async, authenticated, callback);
    }

    /**
     * Async requests are queued; the others run on the calling thread.
     */
    private void send(Request.Builder request, boolean async, boolean authenticated, JsonCallback callback) {
        if (authenticated) {
            // Requires AppState.init to have run; the account's uid and token are read at send
            // time.
            Account account = AppState.getInstance().getAccount();
            request.header("X-Auth-Uid", account.getUid()).header("X-Auth-Token", account.getAuthToken());
        }
        Call call = client.newCall(request.build());
        if (async) {
            call.enqueue(callback);
            return;
        }
        try {
            Response response = call.execute();
            // Blocks the calling thread; the response reaches the callback unclosed, so closing
            // its body is left to the callback.
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }
}
