/*
 * Shows a post's main image, loaded with Glide at the "large" size, with an optional caption.
 * Tapping the image opens it together with the post's gallery and title through ActionDispatcher.
 */
package selritia;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.deeplink.ActionDispatcher;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import app.model.LivePost;

import app.ui.article.BaseSection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import activities.ToolbarActivity;

public class PhotoBlockView extends BaseSection {

    private TextView captionView;
    private ViewGroup mediaContainer;

    public PhotoBlockView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.photoBlockLayout, null);
        captionView = view.findViewById(DrawableIds.captionText);
        mediaContainer = view.findViewById(DrawableIds.mediaContainer);
    }

    public void bind(final LivePost post) {
        // The image view is looked up on each bind rather than kept in a field like the caption
        // view.
        ImageView mediaImage = view.findViewById(DrawableIds.mediaImage);

        try {
            RequestOptions options = new RequestOptions().centerCrop();
            // centerCrop fills the image view and crops whatever overflows; any exception from
            // starting the load is logged and the rest of bind still runs.
            Glide.with(context).load(post.getImage().getUrl("large")).apply(options).into(mediaImage);
        }
        catch (Exception e) {
            Log.e("naf_app", "Did activity get destroyed before image could be loaded?", e);
        }

        mediaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionDispatcher(context).openImage(post.getImage(), post.getGallery(), post.getTitle());
            }
        });

        // The caption container is shown only when the image caption has text, and hidden
        // otherwise.
        if (post.getImage().getCaption().length() > 0) {
            // The caption is placed into the photoCaptionFormat resource string before display.
            captionView.setText(String.format(context.getResources().getString(TextIds.photoCaptionFormat), post.getImage().getCaption()));
            mediaContainer.setVisibility(View.VISIBLE);
        }
        else {
            mediaContainer.setVisibility(View.GONE);
        }
    }

}
