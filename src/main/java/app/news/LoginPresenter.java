/*
 * Logs in by first fetching the Firebase messaging token asynchronously, then posting username,
 * password and token. A successful response is parsed into an Account that carries uid, username
 * and auth token.
 */
package app.news;

import android.app.Activity;
import android.util.Log;

import app.model.Account;
import app.model.ApiStatus;
import app.model.MultipartBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import network.request.BaseJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter {
    public void login(String username, String password) {
        onBeforeRequest();
        // Inside the listener, this is not the presenter, so it is captured for the callback
        // constructor.
        final LoginPresenter presenter = this;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                }
                // A failed token fetch still sends the login request, with an empty push_token, so
                // the login does not depend on messaging.
                String pushToken = task.isSuccessful() ? task.getResult() : "";
                MultipartBuilder builder = new MultipartBuilder();
                builder.addTextPart("username", username);
                builder.addTextPart("password", password);
                builder.addTextPart("push_token", pushToken);
                getApiClient().post("account/login.json", builder, true, false, new BaseJsonCallback(presenter) {
                    @Override
                    public void onSuccess(JSONObject data) throws JSONException {
                        ApiStatus status = parseStatus(data);
                        if (! status.isError()) {
                            JSONObject payload = data.getJSONObject("data");
                            Account account = new Account();
                            // uid, username and auth_token are all required. A missing one throws
                            // JSONException out of onSuccess, and no account is delivered.
                            account.setUid(payload.getString("uid"));
                            account.setUsername(payload.getString("username"));
                            account.setAuthToken(payload.getString("auth_token"));
                            getDataCallbacks().onResult(account);
                        }
                    }
                });
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
