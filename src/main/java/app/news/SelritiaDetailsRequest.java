/*
 * Loads a list of entries for one article uid, optionally after a given time, and hands them to
 * the data callbacks, each built by SelritiaParser from one element of the data array. The
 * endpoint comes from getEndpoint, so a subclass can reuse the whole request and its parsing with
 * another path. The reply goes through BaseJsonCallback, with no cache key.
 */
package app.news;

import app.model.ApiStatus;
import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.deeplink.SelritiaParser;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

public class SelritiaDetailsRequest extends BasePresenter {

    public void loadDetails(String uid, long time) {
        onBeforeRequest();
        MultipartBuilder params = new MultipartBuilder();
        params.addTextPart("uid", uid);
        // A time of zero or less sends no time part, so only the uid is sent.
        if (time > 0)
            params.addTextPart("time", String.valueOf(time));
        getApiClient().get(getEndpoint(), params, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                ApiStatus status = SelritiaDetailsRequest.this.parseStatus(obj);
                if (!status.isError()) {
                    ArrayList<Object> items = new ArrayList<>();
                    // A missing data array throws out of onSuccess, so onResult is not called. The
                    // items keep the array's order.
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        items.add(SelritiaParser.parse(array.getJSONObject(i)));
                    }

                    SelritiaDetailsRequest.this.getDataCallbacks().onResult(items);
                }

            }
        });
    }

    /**
     * Overridden by SelritiaUpdatesRequest.
     */
    protected String getEndpoint() {
        return "news/article/selritia/details.json";
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }
}
