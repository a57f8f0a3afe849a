/*
 * Caches the child views of a news row so an adapter can bind an article without repeated
 * findViewById calls. The constructor looks up every view once from the inflated row and stores it
 * in a public final field; the adapter then sets text, images and visibility on them. Besides the
 * image, section, title and relative time, the row has a mode label, a badge made of a value part
 * and a count part, and a stat counter. Each of these has its own container view as well as its
 * text or icon views.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.bralatra.naflibrary.ui.UITimeAgoLabel;
import nl.bralatra.twente112.R;

/**
 * The views of a news row (layout item_post).
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the same object as the inherited itemView set by super(view); it is kept again under
     * its own name.
     */
    public final View root;
    public final View itemLayout;
    public final View imageFrame;
    public final ImageView imageView;
    public final TextView sectionText;
    public final View sectionSeparator;
    public final TextView titleText;
    public final UITimeAgoLabel timestampView;
    public final TextView modeLabelText;
    public final View modeLabel;
    public final View badgeLayout;
    public final View badgeValueLayout;
    public final ImageView badgeValueIcon;
    public final View badgeCountLayout;
    public final TextView badgeCountText;
    public final ImageView badgeCountIcon;
    /**
     * The stat counter sits outside the badge and has its own container, text and icon.
     */
    public final View statCountLayout;
    public final TextView statCountText;
    public final ImageView statCountIcon;

    public PostViewHolder(View view) {
        super(view);
        this.root = view;
        this.itemLayout = view.findViewById(R.id.post_item_layout);
        this.imageFrame = view.findViewById(R.id.post_image_frame);
        this.imageView = view.findViewById(R.id.post_image);
        this.sectionText = view.findViewById(R.id.post_section);
        this.sectionSeparator = view.findViewById(R.id.post_section_separator);
        this.titleText = view.findViewById(R.id.post_title);
        this.timestampView = view.findViewById(R.id.post_time);
        this.modeLabelText = view.findViewById(R.id.post_mode_label_text);
        this.modeLabel = view.findViewById(R.id.post_mode_label);
        // The badge container holds two parts: a value part with only an icon, and a count part
        // with text and an icon.
        this.badgeLayout = view.findViewById(R.id.post_badge);
        this.badgeValueLayout = view.findViewById(R.id.post_badge_value);
        this.badgeValueIcon = view.findViewById(R.id.post_badge_value_icon);
        this.badgeCountLayout = view.findViewById(R.id.post_badge_count);
        this.badgeCountText = view.findViewById(R.id.post_badge_count_text);
        this.badgeCountIcon = view.findViewById(R.id.post_badge_count_icon);
        this.statCountLayout = view.findViewById(R.id.post_stat_count);
        this.statCountText = view.findViewById(R.id.post_stat_count_text);
        this.statCountIcon = view.findViewById(R.id.post_stat_count_icon);
    }
}
