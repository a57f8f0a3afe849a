/*
 * Builds the view for one live post: a header with time, title and author, followed by a column of
 * content blocks. bind fills the header and then calls the add methods in a fixed order: text,
 * link, video or photo, gallery. Each add method returns when its part of the post is missing;
 * otherwise it builds that block view, binds it to the same post and appends its view to blocks.
 */
package selritia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.deeplink.StringUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import app.ui.article.BaseSection;

import app.model.LivePost;

import nl.bralatra.naflibrary.ui.UITimeAgoLabel;

import activities.ToolbarActivity;

public class PostView extends BaseSection {

    private final LinearLayout headerContainer;
    private final UITimeAgoLabel timeLabel;
    private final TextView authorText;
    private final TextView titleText;
    /**
     * Block views are appended here in the order bind calls the add methods, so that order is the
     * on-screen order.
     */
    private final LinearLayout blocks;

    public PostView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.postLayout, null);

        headerContainer = view.findViewById(DrawableIds.headerContainer);
        timeLabel = view.findViewById(DrawableIds.timeLabel);
        authorText = view.findViewById(DrawableIds.bodyText);
        titleText = view.findViewById(DrawableIds.dateText);
        blocks = view.findViewById(DrawableIds.textContainer);
    }

    private void addTextBlock(LivePost post) {
        if (post.getBody().length() == 0) { return; }

        final TextBlockView textBlock = new TextBlockView(context);
        textBlock.bind(post);
        blocks.addView(textBlock.getView());
    }

    private void addGalleryBlock(LivePost post) {
        // hasImages decides here, while GalleryView itself also returns early on an empty image
        // list.
        if (!post.getGallery().hasImages()) { return; }

        final GalleryView gallery = new GalleryView(context);
        gallery.bind(post);
        blocks.addView(gallery.getView());
    }

    private void addPhotoBlock(LivePost post) {
        if (!post.getImage().hasImage()) { return; }

        final PhotoBlockView photo = new PhotoBlockView(context);
        photo.bind(post);
        blocks.addView(photo.getView());
    }

    private void addLinkBlock(LivePost post) {
        if (!post.getLink().hasLink()) { return; }

        final LinkBlockView link = new LinkBlockView(context);
        link.bind(post);
        blocks.addView(link.getView());
    }

    private void addVideoBlock(LivePost post) {
        if (!post.getVideo().hasVideo()) { return; }

        final VideoBlockView video = new VideoBlockView(context);
        video.bind(post);
        blocks.addView(video.getView());
    }

    public void bind(final LivePost post) {
        // The post flagged as oldest gets its header's bottom padding set to 0, keeping the other
        // three sides as they were.
        if (post.isOldest()) {
            headerContainer.setPadding(
                headerContainer.getPaddingLeft(),
                headerContainer.getPaddingTop(),
                headerContainer.getPaddingRight(),
                0
            );
        }

        // The time label gets the raw timestamp, and the title is reduced to plain text before
        // display.
        timeLabel.setTimestamp(post.getTimestamp());
        titleText.setText(StringUtils.toPlainText(post.getTitle()));
        // The author line is built from the dateFormat string.
        // authorText is hidden when there is no author, but its text is set regardless.
        authorText.setText(String.format(context.getResources().getString(TextIds.dateFormat), post.getAuthor().getAuthor()));

        if (post.getAuthor().hasAuthor()) {
            authorText.setVisibility(View.VISIBLE);
        }
        else {
            authorText.setVisibility(View.GONE);
        }

        addTextBlock(post);
        addLinkBlock(post);

        // either embedded video or main photo, not both
        if (post.getVideo().hasVideo()) {
            addVideoBlock(post);
        }
        else if (post.getImage().hasImage()) {
            addPhotoBlock(post);
        }

        // The gallery block follows whichever media block was added, and can appear alongside
        // either one.
        addGalleryBlock(post);
    }

}
