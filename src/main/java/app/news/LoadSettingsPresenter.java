/*
 * Fetches the account settings and parses email, name, optional avatar and optional premium state
 * into an AccountSettings for the data callback.
 */
package app.news;

import android.app.Activity;

import app.model.AccountSettings;
import app.model.ApiStatus;
import app.model.Image;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadSettingsPresenter extends BasePresenter {
    public void loadSettings() {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        getApiClient().get("account/settings/list.json", builder, true, true, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                if (! status.isError()) {
                    JSONObject payload = data.getJSONObject("data");
                    AccountSettings settings = new AccountSettings();
                    // email and personal_name are required. A missing one throws JSONException out
                    // of onSuccess, and nothing is delivered.
                    settings.setEmail(payload.getString("email"));
                    settings.setPersonalName(payload.getString("personal_name"));
                    if (payload.has("avatar")) {
                        JSONObject imageJson = payload.getJSONObject("avatar");
                        Image image = new Image(imageJson.getString("uid"));
                        settings.setAvatar(image);
                    }
                    if (payload.has("premium")) {
                        JSONObject premiumJson = payload.getJSONObject("premium");
                        if (premiumJson.has("status")) {
                            // Only a status of exactly 1 counts as premium; any other integer sets
                            // false. Each premium field is set only when its key is present.
                            settings.setPremium(premiumJson.getInt("status") == 1);
                        }
                        if (premiumJson.has("time_expiry")) {
                            settings.setPremiumExpiry(premiumJson.getLong("time_expiry"));
                        }
                    }
                    getDataCallbacks().onResult(settings);
                }
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
