/*
 * Posts an email address to request a password reset and ignores the response, so no data callback
 * fires.
 */
package app.news;

import android.app.Activity;

import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class ForgotPasswordPresenter extends BasePresenter {
    public void requestReset(String emailAddress) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("email", emailAddress);
        getApiClient().post("account/forgot/request.json", builder, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // response is ignored
            }
        });
    }

    public void attach(Activity activity) {
        // Binds the activity to both the presenter and its HTTP client.
        setActivity(activity);
    }
}
