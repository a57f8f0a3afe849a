/*
 * Pairs a group id and an optional system group spec with the ordered settings that belong to it;
 * ShelfPresenter walks the groups and their items in insertion order.
 */
package app.model;

import java.util.ArrayList;

import channelgroup.GroupSpec;

/**
 * A group of notification settings, with the system channel group to create for it (spec may be
 * null).
 */
public class ChannelGroupItem {

    private String id = "";
    /**
     * Null when no system channel group is created; ShelfPresenter then draws no heading for this
     * group.
     */
    private GroupSpec spec;
    private ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();

    public ChannelGroupItem(String id, GroupSpec spec) {
        this.id = id;
        this.spec = spec;
    }

    public String getId() {
        return id;
    }

    public GroupSpec getSpec() {
        return spec;
    }

    public ArrayList<ChannelItem> getItems() {
        return items;
    }

    public void addItem(ChannelItem item) {
        this.items.add(item);
    }
}
