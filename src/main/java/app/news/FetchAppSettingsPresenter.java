/*
 * Fetches remote app settings at most once per 24 hours and replaces the shared AppState settings
 * with the Android ad placements from the response. The last-checked time is kept as a
 * GeneralSetting inside those same settings, so the throttle and the placements are written
 * together. A stored Android response also sets the introduction preference to true and firstRun
 * to false.
 */
package app.news;

import android.app.Activity;

import constants.LastCheckedKeys;
import constants.OnboardingKeys;
import app.core.AppConfig;
import core.AppState;
import app.model.AdPlacement;
import app.model.ApiStatus;
import app.model.AppSettings;
import app.model.GeneralSetting;
import app.model.MultipartBuilder;
import network.request.BaseJsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAppSettingsPresenter extends BasePresenter {
    public void fetchAppSettings() {
        AppSettings state = AppState.getInstance().getAppSettings();
        // The time is taken before the request and later stored as the last-checked value, so the
        // window counts from when the fetch started.
        final long currentTime = System.currentTimeMillis();
        // With no stored entry, the throttle is skipped and the fetch runs.
        GeneralSetting lastChecked = state.getGeneralSetting(LastCheckedKeys.lastChecked);

        // only fetch app settings once a day
        if (lastChecked != null && lastChecked.getTimestamp() > currentTime - (24 * 60 * 60 * 1000)) {
            // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an int. A check stored 3 hours ago
            // is newer than now minus 24 hours, so the method returns here.
            return;
        }

        onBeforeRequest();
        MultipartBuilder builder = new MultipartBuilder();
        getApiClient().get("app/settings.json", builder, true, false, new BaseJsonCallback(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                ApiStatus status = parseStatus(data);
                if (! status.isError()) {
                    JSONObject payload = data.getJSONObject("data");
                    JSONObject platforms = payload.getJSONObject("platforms");
                    // Without an android key nothing is stored, not even the last-checked time, so
                    // the next call fetches again.
                    if (platforms.has("android")) {
                        ArrayList<GeneralSetting> cacheEntries = new ArrayList<>();
                        // The new settings hold only this cache entry, so any other cache entries
                        // in the old settings are dropped when it replaces them.
                        cacheEntries.add(new GeneralSetting(LastCheckedKeys.lastChecked, currentTime));
                        JSONObject app = platforms.getJSONObject("android");
                        JSONObject ads = app.getJSONObject("ads");
                        JSONArray views = ads.getJSONArray("views");
                        ArrayList<AdPlacement> placements = new ArrayList<>();
                        for (int i = 0; i < views.length(); i++) {
                            JSONObject jsonPlacement = views.getJSONObject(i);
                            AdPlacement placement = new AdPlacement();
                            // name is required: a placement without it throws JSONException out of
                            // onSuccess and the old state stays. The other fields are set only
                            // when present.
                            placement.setName(jsonPlacement.getString("name"));
                            if (jsonPlacement.has("position_type")) {
                                placement.setPositionType(jsonPlacement.getInt("position_type"));
                            }
                            if (jsonPlacement.has("vendor_type")) {
                                placement.setVendorType(jsonPlacement.getInt("vendor_type"));
                            }
                            if (jsonPlacement.has("interval")) {
                                placement.setInterval(jsonPlacement.getInt("interval"));
                            }
                            if (jsonPlacement.has("chance")) {
                                placement.setChance(jsonPlacement.getInt("chance"));
                            }
                            if (jsonPlacement.has("content_uid")) {
                                placement.setContentUid(jsonPlacement.getString("content_uid"));
                            }
                            placements.add(placement);
                        }
                        AppSettings newState = new AppSettings();
                        newState.setCacheEntries(cacheEntries);
                        newState.setPlacements(placements);
                        // The whole AppSettings object is swapped in rather than merged with the
                        // old one.
                        AppState.getInstance().setAppSettings(newState);
                        AppConfig.getInstance().getPreferences().putBoolean(OnboardingKeys.introduction, true);
                        AppConfig.getInstance().getPreferences().putBoolean(OnboardingKeys.firstRun, false);
                    }
                }
            }
        });
    }

    public void attach(Activity activity) {
        setActivity(activity);
    }
}
