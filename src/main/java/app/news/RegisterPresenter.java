/*
 * Posts a registration form and ignores the response, so no data callback fires.
 */
package app.news;

import android.app.Activity;

import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter {
    public void register(String username, String password, String passwordConfirm,
                         String email, String fullName) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        // All five fields are sent even when empty; nothing is checked here, not even whether the
        // two passwords match.
        builder.addTextPart("username", username);
        builder.addTextPart("password", password);
        builder.addTextPart("password_confirm", passwordConfirm);
        builder.addTextPart("email", email);
        builder.addTextPart("personal_name", fullName);
        getApiClient().post("account/register.json", builder, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) {
                // response is ignored
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
