package app.core;

import android.content.Context;

import constants.VisibilityFlags;
import prefs.PreferenceStore;
import types.AccessLevels;

/**
 * The app-wide configuration: the application context, the stored preferences and the settings
 * the screens read. Set up by the Application before any screen, service or receiver runs.
 */
public class AppConfig {
    private static AppConfig instance;

    private final Context context;
    private final PreferenceStore preferences;
    private final Metering metering = new Metering();
    private final Settings settings = new Settings();

    private AppConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = new PreferenceStore(this.context);
    }

    public static synchronized void init(Context context) {
        instance = new AppConfig(context);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public Metering getConfig() {
        return metering;
    }

    public Metering getUser() {
        return metering;
    }

    public Settings getSettings() {
        return settings;
    }

    public Settings getAccountSettings() {
        return settings;
    }

    /**
     * Whether a feature is open at an access level: AccessLevels.any is open to everyone.
     */
    public Permission getPermission(String feature, String level) {
        return () -> AccessLevels.any.equals(level);
    }

    public interface Permission {
        boolean isGranted();
    }

    /**
     * The app's own settings: what news rows show, and the account the share texts mention.
     */
    public static class Settings {
        public boolean isModeLabelEnabled() {
            return true;
        }

        public boolean isStatCountEnabled() {
            return true;
        }

        public String getTwitterHandle() {
            return "twente112";
        }
    }

    /**
     * How free reads of premium articles are counted: visible, with a limit of free articles.
     */
    public static class Metering {
        public int getVisibility() {
            return VisibilityFlags.visibleVisibility;
        }

        public int getArticleLimit() {
            return 3;
        }
    }
}
