/*
 * Posts account settings changes as multipart. On success it parses the saved settings from the
 * response into an AccountSettings for the data callback. Text fields are sent only when
 * non-empty, so an empty field is left out of the request.
 */
package app.news;

import android.app.Activity;

import app.deeplink.ImageResizer;
import app.core.Logger;
import app.model.AccountSettings;
import app.model.ApiStatus;
import app.model.Image;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSettingsPresenter extends BasePresenter {
    public void editSettings(String fullName, String email, File avatarFile, String currentPassword, String newPassword, String confirmPassword) {
        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        if (fullName.length() > 0) {
            builder.addTextPart("personal_name", fullName);
        }
        if (email.length() > 0) {
            builder.addTextPart("email", email);
        }
        if (avatarFile != null) {
            String compressedPath;
            try {
                // The avatar is compressed to the bounds 1920 and 1080. On OutOfMemoryError the
                // original file is uploaded instead.
                compressedPath = ImageResizer.compress(getActivity(), avatarFile.getAbsolutePath(), 1920, 1080);
                builder.addFilePart("avatar", new File(compressedPath), "image/jpg");
            } catch (OutOfMemoryError e) {
                Logger.logError(e);
                builder.addFilePart("avatar", avatarFile, "image/jpg");
            }
        }
        if (currentPassword.length() > 0) {
            builder.addTextPart("password_current", currentPassword);
        }
        if (newPassword.length() > 0) {
            builder.addTextPart("password_new", newPassword);
            // The confirmation is sent only together with a new password, even when the
            // confirmation itself is empty.
            builder.addTextPart("password_new_confirm", confirmPassword);
        }
        getApiClient().post("account/settings/edit.json", builder, true, true, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                if (! status.isError()) {
                    JSONObject payload = data.getJSONObject("data");
                    AccountSettings settings = new AccountSettings();
                    // email and personal_name are required. If either is missing, JSONException
                    // leaves onSuccess and no settings are delivered; the avatar is optional.
                    settings.setEmail(payload.getString("email"));
                    settings.setPersonalName(payload.getString("personal_name"));
                    if (payload.has("avatar")) {
                        JSONObject imageJson = payload.getJSONObject("avatar");
                        Image image = new Image(imageJson.getString("uid"));
                        settings.setAvatar(image);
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
