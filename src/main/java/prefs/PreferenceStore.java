/*
 * Wraps one private SharedPreferences file and reads or writes int and boolean values by key. Each
 * put opens its own editor and commits with apply(), so the disk write is queued in the
 * background. Later reads through the same SharedPreferences object still see the new value at
 * once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences (SharedPreferences "naf_preferences").
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("naf_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * This is only an alias of putBoolean and behaves the same, including the asynchronous
     * apply().
     */
    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
