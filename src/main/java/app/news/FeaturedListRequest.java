/*
 * Loads the featured news list, optionally for a given uid, and hands the parsed items to the data
 * callbacks. Replies are cached under the endpoint path plus the uid, using the newsList cache
 * type. Each element of the data array is turned into an item by FeaturedParser.
 */
package app.news;

import app.model.ApiStatus;
import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.deeplink.FeaturedParser;
import app.model.MultipartBuilder;
import constants.ConnectionCacheTypes;
import network.request.CachedJsonCallback;

public class FeaturedListRequest extends BasePresenter {

    public void loadFeatured(String uid) {
        onBeforeRequest();
        MultipartBuilder params = new MultipartBuilder();
        // An empty uid sends no uid part, and the cache key is then just the bare path
        // news/featured/list.json.
        if (uid.length() > 0)
            params.addTextPart("uid", uid);

        String cacheKey = "news/featured/list.json" + uid;
        getApiClient().get("news/featured/list.json", params, true, false, new CachedJsonCallback(this, cacheKey, ConnectionCacheTypes.newsList) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                ApiStatus status = FeaturedListRequest.this.parseStatus(obj);
                if (!status.isError()) {
                    JSONArray data = obj.getJSONArray("data");
                    ArrayList<Object> items = new ArrayList<>();
                    // Items keep the order of the data array. An empty array still delivers an
                    // empty list to onResult.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        items.add(FeaturedParser.parse(item));
                    }

                    FeaturedListRequest.this.getDataCallbacks().onResult(items);
                }
            }
        });
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }
}
