/*
 * Describes one switchable notification setting whose current value lives in the app preferences
 * under its id; the constructor's subscribed flag is only the fallback used while nothing is
 * stored.
 */
package app.model;

import app.core.AppConfig;

import channel.ChannelSpec;

/**
 * One notification setting: id (a preference key), its title, the FCM topic, whether it is on by
 * default, its group and the system channel to create for it (spec may be null). The value the
 * reader chose is stored under the id.
 */
public class ChannelItem {

    private String id = "";
    private String title = "";
    private String topic = "";
    private boolean subscribed = false;
    private String groupId = "";
    private ChannelSpec spec;

    public ChannelItem(String id, String title, String topic, boolean subscribed, ChannelSpec spec) {
        this.id = id;
        this.title = title;
        // A null topic becomes "", so getTopic never returns null and callers can test its length.
        this.topic = topic == null ? "" : topic;
        this.subscribed = subscribed;
        this.spec = spec;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSubscribed() {
        // Reads the preferences on every call; for example, with nothing stored and subscribed
        // true it returns true, and after setSubscribed(false) it returns false.
        return AppConfig.getInstance().getPreferences().getBoolean(id, subscribed);
    }

    public boolean getBoolean() {
        return isSubscribed();
    }

    public void setSubscribed(boolean value) {
        // Writes straight to the preferences; the subscribed field is left as the default.
        AppConfig.getInstance().getPreferences().putBoolean(id, value);
    }

    public ChannelSpec getSpec() {
        return spec;
    }

    public void setGroupId(String s) {
        this.groupId = s;
    }
}
