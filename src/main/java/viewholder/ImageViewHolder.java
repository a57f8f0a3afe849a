/*
 * Caches the child views of the featured card so a RecyclerView adapter can bind an item without
 * repeated lookups. The constructor resolves each view once by id from the inflated item view and
 * keeps it in a public final field, which the adapter then fills.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.bralatra.naflibrary.ui.UITimeAgoLabel;
import nl.bralatra.twente112.R;

/**
 * The views of the featured card at the top of the list (layout item_featured).
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final View imageFrame;
    public final ImageView imageView;
    public final TextView sectionText;
    public final View sectionSeparator;
    public final TextView titleText;
    public final UITimeAgoLabel timestampView;

    /**
     * findViewById returns null for any id that is not in the inflated view, so the view passed in
     * must come from the layout that holds all six ids.
     */
    public ImageViewHolder(View view) {
        super(view);
        this.imageFrame = view.findViewById(R.id.featured_image_frame);
        this.imageView = view.findViewById(R.id.featured_image);
        this.sectionText = view.findViewById(R.id.featured_section);
        this.sectionSeparator = view.findViewById(R.id.featured_section_separator);
        this.titleText = view.findViewById(R.id.featured_title);
        this.timestampView = view.findViewById(R.id.featured_time);
    }
}
