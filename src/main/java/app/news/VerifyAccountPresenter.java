/*
 * Posts a verification token and, on success, parses the returned uid, username and auth token
 * into an Account for the data callback.
 */
package app.news;

import android.app.Activity;

import app.model.Account;
import app.model.ApiStatus;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAccountPresenter extends BasePresenter {
    public void verifyAccount(String token) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        builder.addTextPart("token", token);
        getApiClient().post("account/verify.json", builder, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                if (! status.isError()) {
                    // A missing data object or field throws JSONException out of onSuccess, and no
                    // account is delivered.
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
        setActivity(activity);
    }
}
