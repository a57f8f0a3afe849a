/*
 * Renders settings groups into a container: each call clears it, then adds a heading for each
 * group that has a spec and one switch per item. A switch's listener writes the new value to the
 * preferences before touching push topics or the theme, so the stored state is updated even for
 * items without a topic.
 */
package app.shelf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.deeplink.PushTopics;
import app.deeplink.ThemeManager;
import app.model.ChannelGroupItem;
import app.model.ChannelItem;
import constants.PreferenceKeys;
import nl.bralatra.twente112.R;

/**
 * Builds the settings shelf: per group a heading, per setting a switch that shows its stored value
 * and stores a change (a topic also follows or stops following its push topic; dark mode is
 * applied at once).
 */
public class ShelfPresenter {
    private final Activity activity;
    private final LinearLayout container;

    public ShelfPresenter(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void show(ArrayList groups) {
        // Clearing first lets show be called again without duplicating rows.
        container.removeAllViews();
        for (Object group : groups) {
            // The list is raw, so every element must be a ChannelGroupItem or the cast throws.
            ChannelGroupItem channelGroup = (ChannelGroupItem) group;
            if (channelGroup.getSpec() != null) {
                TextView heading = (TextView) activity.getLayoutInflater().inflate(R.layout.shelf_heading, container, false);
                heading.setText(channelGroup.getSpec().getName());
                container.addView(heading);
            }
            for (ChannelItem item : channelGroup.getItems()) {
                container.addView(createRow(item));
            }
        }
    }

    private SwitchCompat createRow(final ChannelItem item) {
        SwitchCompat row = (SwitchCompat) activity.getLayoutInflater().inflate(R.layout.shelf_item, container, false);
        row.setText(item.getTitle());
        // Set before the listener is attached, so the initial state does not trigger it.
        row.setChecked(item.isSubscribed());
        row.setOnCheckedChangeListener((view, checked) -> {
            item.setSubscribed(checked);
            // Items with an empty topic only store their value.
            if (item.getTopic().length() > 0) {
                if (checked) {
                    PushTopics.subscribeToTopic(item.getTopic());
                } else {
                    PushTopics.unsubscribeFromTopic(item.getTopic());
                }
            }
            if (item.getId().equals(PreferenceKeys.generalDarkMode)) {
                new ThemeManager(activity).setDarkMode(checked);
            }
        });
        return row;
    }
}
