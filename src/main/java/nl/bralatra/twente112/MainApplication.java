package nl.bralatra.twente112;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.core.AppConfig;
import app.deeplink.ThemeManager;
import constants.NotificationCategories;
import constants.PreferenceKeys;
import core.AppState;

/**
 * Sets up the app-wide singletons before any screen, service or receiver runs, and the local
 * Firebase app that push messaging needs.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        AppState.init(this);
        new ThemeManager(this).setDarkMode(AppConfig.getInstance().getSetting(NotificationCategories.generalCategory,
                PreferenceKeys.generalDarkMode).isSubscribed());
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .setGcmSenderId(getString(R.string.firebase_sender_id))
                    .build());
        }
    }
}
