/*
 * Registers the device's push token with the API by posting it together with a fixed type code,
 * going through the presenter's request cycle.
 */
package app.news;

import app.model.ApiStatus;
import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.MultipartBuilder;
import constants.DefaultCodes;
import network.request.BaseJsonCallback;

public class DeviceRegisterRequest extends BasePresenter {

    public void registerDevice(String token) {
        onBeforeRequest();
        MultipartBuilder params = new MultipartBuilder();
        // An empty token is left out of the request rather than being sent blank.
        if (token.length() > 0)
            params.addTextPart("token", token);

        // The type part is always DefaultCodes.defaultCode, sent as text.
        params.addTextPart("type", String.valueOf(DefaultCodes.defaultCode));
        // A POST with nothing delivered to the data callbacks on success.
        getApiClient().post("push/device/register.json", params, false, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                ApiStatus status = DeviceRegisterRequest.this.parseStatus(obj);
                if (!status.isError()) {
                    // On a non-error status, data must be present or getJSONObject throws out of
                    // onSuccess. The device block inside it is optional.
                    JSONObject data = obj.getJSONObject("data");
                    if (data.has("device"))
                    {
                        JSONObject device = data.getJSONObject("device");
                        String uid = device.getString("uid");
                    }

                }
            }
        });
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }
}
