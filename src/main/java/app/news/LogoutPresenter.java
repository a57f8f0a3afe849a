/*
 * Posts a logout request and signals the data callback with no arguments.
 */
package app.news;

import android.app.Activity;

import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class LogoutPresenter extends BasePresenter {
    public void logout() {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        getApiClient().post("account/logout.json", builder, true, true, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // Fires for any response passed to onSuccess, without checking the status.
                getDataCallbacks().onResult();
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
