/*
 * Posts a reset token, email and new password. A successful response is parsed into an Account for
 * the data callback.
 */
package app.news;

import android.app.Activity;

import app.model.Account;
import app.model.ApiStatus;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter extends BasePresenter {
    public void resetPassword(String resetToken, String emailAddress, String newPassword, String newPasswordConfirm) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("token", resetToken);
        builder.addTextPart("email", emailAddress);
        builder.addTextPart("password_new", newPassword);
        builder.addTextPart("password_new_confirm", newPasswordConfirm);
        getApiClient().post("account/forgot/reset.json", builder, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                if (! status.isError()) {
                    // uid, username and auth_token are all required. A missing one throws
                    // JSONException out of onSuccess, and no account is delivered.
                    JSONObject payload = data.getJSONObject("data");
                    Account account = new Account();
                    account.setUid(payload.getString("uid"));
                    account.setUsername(payload.getString("username"));
                    account.setAuthToken(payload.getString("auth_token"));
                    getDataCallbacks().onResult(account);
                }
            }
        });
    }

    public void attach(Activity activity) {
        // Binds the activity to both the presenter and its HTTP client.
        setActivity(activity);
    }
}
