/*
 * Immutable value holder for the id, display name, description, group, colour and sound of a
 * notification channel; every field is final and returned as given.
 */
package channel;

import android.net.Uri;

/**
 * What a system notification channel is created with (NotificationChannels.createChannel).
 */
public class ChannelSpec {

    private final String id;
    private final CharSequence name;
    private final String description;
    private final String group;
    /**
     * The colour is a packed int kept as given; no conversion happens here.
     */
    private final int color;
    /**
     * Stored as given; nothing here checks it for null.
     */
    private final Uri sound;

    public ChannelSpec(String id, CharSequence name, String description, String group, int color, Uri sound) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.group = group;
        this.color = color;
        this.sound = sound;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public int getColor() {
        return color;
    }

    public Uri getSound() {
        return sound;
    }
}
