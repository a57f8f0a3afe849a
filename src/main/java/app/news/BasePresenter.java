/*
 * Shared base for the request presenters in this package. It owns one HTTP client, the activity
 * that client works against, and three replaceable callback holders that subclasses fire when a
 * response arrives. A subclass calls onBeforeRequest, builds a MultipartBuilder and sends it
 * through getApiClient. Its response handler runs parseStatus before passing parsed data to
 * getDataCallbacks. setActivity keeps the presenter and its client on the same activity.
 */
package app.news;

import android.app.Activity;
import android.content.Context;

import app.core.AppConfig;
import app.core.Logger;
import app.model.ApiStatus;
import callbacks.DataCallback;
import callbacks.ErrorCallback;
import callbacks.ProgressCallback;
import network.client.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePresenter {
    private Activity activity;

    /**
     * Each holder starts as a fresh instance, so subclasses can call getDataCallbacks().onResult
     * without a null check even when the view never registered its own.
     */
    private DataCallback dataCallbacks = new DataCallback();
    private ErrorCallback errorCallbacks = new ErrorCallback();
    private ProgressCallback progressCallbacks = new ProgressCallback();

    /**
     * The client is built once per presenter from the application context held by AppConfig,
     * separately from any activity.
     */
    private final HttpClient apiClient = new HttpClient(AppConfig.getInstance().getContext());

    private boolean hasError;
    public boolean loading;

    public BasePresenter() {
        apiClient.setActivity(getActivity());
    }

    public JSONObject getApi(JSONObject obj) {
        try {
            return obj.getJSONObject("api");
        } catch (JSONException e) {
            Logger.logError(e);
        }
        // Falls back to an empty object, so callers never receive null when the api key is missing
        // or is not an object.
        return new JSONObject();
    }

    public ApiStatus parseStatus(JSONObject obj) {
        ApiStatus status = new ApiStatus();
        try {
            // Both reads share one try. If error is missing, error_code is never read, the status
            // keeps its defaults, and the failure is only logged.
            status.setError(obj.getLong("error"));
            status.setErrorCode(obj.getString("error_code"));
        } catch (Exception e) {
            Logger.logError(e);
        }
        if (status.isError()) {
            markError();
        }
        return status;
    }

    public Activity getActivity() {
        return activity;
    }

    public HttpClient getApiClient() {
        return apiClient;
    }

    /**
     * Returns the activity itself as the context, so it is null until setActivity has run.
     */
    public Context getContext() {
        return activity;
    }

    public DataCallback getDataCallbacks() {
        return dataCallbacks;
    }

    public ErrorCallback getErrorCallbacks() {
        return errorCallbacks;
    }

    public ProgressCallback getProgressCallbacks() {
        return progressCallbacks;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The client gets the same activity, so presenter and client never point at different
        // activities after this call.
        apiClient.setActivity(activity);
    }

    public void setDataCallbacks(DataCallback callbacks) {
        this.dataCallbacks = callbacks;
    }

    public void setErrorCallbacks(ErrorCallback callbacks) {
        this.errorCallbacks = callbacks;
    }

    public void setProgressCallbacks(ProgressCallback callbacks) {
        this.progressCallbacks = callbacks;
    }

    public void setSuccessCallback(DataCallback callbacks) {
        setDataCallbacks(callbacks);
    }

    public void setErrorCallback(ErrorCallback callbacks) {
        setErrorCallbacks(callbacks);
    }

    public void setProgressCallback(ProgressCallback callbacks) {
        setProgressCallbacks(callbacks);
    }

    public void onBeforeRequest() {
        // does nothing here
    }

    public void markError() {
        hasError = true;
    }
}
