package app.model;

import channel.ChannelSpec;

/**
 * One notification setting: id (a preference key), the FCM topic, whether it is subscribed, its
 * group and the system channel to create for it (spec may be null).
 */
public class ChannelItem {

    private String id = "";
    private String topic = "";
    private boolean subscribed = false;
    private String groupId = "";
    private ChannelSpec spec;

    public ChannelItem(String id, String topic, boolean subscribed, ChannelSpec spec) {
        this.id = id;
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

    public boolean isSubscribed() {
        return subscribed;
    }

    public ChannelSpec getSpec() {
        return spec;
    }

    public void setGroupId(String s) {
        this.groupId = s;
    }
}
