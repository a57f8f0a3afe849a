/*
 * Shows a post's video as its thumbnail, loaded with Glide at the "large" size, with an optional
 * caption. Tapping the video container opens the video's URL through ActionDispatcher.
 */
package selritia;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class VideoBlockView extends BaseSection {

    private TextView captionView;
    private ViewGroup mediaContainer;

    public VideoBlockView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.videoBlockLayout, null);
        captionView = view.findViewById(DrawableIds.captionText);
        mediaContainer = view.findViewById(DrawableIds.mediaContainer);
    }

    public void bind(final LivePost post) {
        ImageView mediaImage = view.findViewById(DrawableIds.mediaImage);

        try {
            RequestOptions options = new RequestOptions().centerCrop();
            // The thumbnail is center-cropped into the image view; any exception from starting the
            // load is logged, and bind carries on to wire the tap.
            Glide.with(context).load(post.getVideo().getThumbnail().getUrl("large")).apply(options).into(mediaImage);
        }
        catch (Exception e) {
            Log.e("naf_app", "Did activity get destroyed before image could be loaded?", e);
        }

        RelativeLayout videoContainer = view.findViewById(DrawableIds.videoContainer);
        // The video container is set visible on each bind, whatever the post holds.
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionDispatcher(context).openVideo(post.getVideo().getUrl());
            }
        });

        // As in PhotoBlockView, the caption is placed into photoCaptionFormat, and the caption
        // container is hidden when the video caption is empty.
        if (post.getVideo().getCaption().length() > 0) {
            captionView.setText(String.format(context.getResources().getString(TextIds.photoCaptionFormat), post.getVideo().getCaption()));
            mediaContainer.setVisibility(View.VISIBLE);
        }
        else {
            mediaContainer.setVisibility(View.GONE);
        }
    }

}
