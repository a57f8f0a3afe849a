/*
 * Holds the looked-up child views of one comment row. Unlike the other holders it is a plain
 * class, not a RecyclerView.ViewHolder, and it keeps no reference to the root view. Each field is
 * set once in the constructor and never reassigned.
 */
package viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.bralatra.naflibrary.ui.UITimeAgoLabel;
import nl.bralatra.twente112.R;

/**
 * The views of one comment row (layout comment_item).
 */
public class CommentsViewHolder {
    public final View dislikeButton;
    public final View likeButton;
    public final ImageView dislikeIcon;
    public final ImageView likeIcon;
    public final View menuButton;
    /**
     * Typed as ViewGroup rather than View, so callers can add child views into it.
     */
    public final ViewGroup repliesContainer;
    public final ImageView avatar;
    public final TextView bodyText;
    public final TextView statusText;
    public final TextView votesText;
    public final TextView authorText;
    public final UITimeAgoLabel timestampView;

    public CommentsViewHolder(View view) {
        // The field names and the ids differ: dislike and like map to firstSort and secondSort,
        // for both buttons and icons. A change on either side must keep this pairing.
        this.dislikeButton = view.findViewById(R.id.firstSortButton);
        this.likeButton = view.findViewById(R.id.secondSortButton);
        this.dislikeIcon = view.findViewById(R.id.firstSortIcon);
        this.likeIcon = view.findViewById(R.id.secondSortIcon);
        this.menuButton = view.findViewById(R.id.menuButton);
        this.repliesContainer = view.findViewById(R.id.repliesContainer);
        this.avatar = view.findViewById(R.id.avatar);
        this.bodyText = view.findViewById(R.id.bodyText);
        this.statusText = view.findViewById(R.id.statusText);
        this.votesText = view.findViewById(R.id.votesText);
        this.authorText = view.findViewById(R.id.authorText);
        this.timestampView = view.findViewById(R.id.timestampView);
    }
}
