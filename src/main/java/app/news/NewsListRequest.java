/*
 * Loads a page of the news list, optionally filtered by category and paged by time. On a non-error
 * status it passes the reply to the data callbacks twice: first as the raw JSON text, then as the
 * list built by NewsListParser.
 */
package app.news;

import app.model.ApiStatus;
import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.deeplink.NewsListParser;
import app.model.MultipartBuilder;
import constants.ConnectionCacheTypes;
import network.request.CachedJsonCallback;

public class NewsListRequest extends BasePresenter {

    public void loadList(String categoryUid, long time, boolean refresh) {
        onBeforeRequest();
        MultipartBuilder params = new MultipartBuilder();
        if (categoryUid.length() > 0)
            params.addTextPart("category_uid", categoryUid);
        // A time of zero or less means no time part is sent, and the last argument given to the
        // cached callback, time > 0, is false.
        if (time > 0)
            params.addTextPart("time", String.valueOf(time));

        // The key joins path, category and time without separators, so category c1 with time 0
        // gives news/list.jsonc10.
        String cacheKey = "news/list.json" + categoryUid + time;
        getApiClient().get("news/list.json", params, refresh, false, new CachedJsonCallback(this, refresh, cacheKey, ConnectionCacheTypes.newsList, time > 0) {
            @Override
            public void onSuccess(JSONObject obj) {
                ApiStatus status = NewsListRequest.this.parseStatus(obj);
                if (!status.isError()) {
                    // The raw text is delivered before parsing, so for each reply onRawResponse is
                    // called before onResult.
                    String items = obj.toString();
                    NewsListRequest.this.getDataCallbacks().onRawResponse(items);

                    ArrayList articles = NewsListParser.parse(obj);
                    NewsListRequest.this.getDataCallbacks().onResult(articles);
                }
            }
        });
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }
}
