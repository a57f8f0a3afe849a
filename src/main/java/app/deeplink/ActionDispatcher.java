/*
 * Starts the screens for an article's media from the activity it holds. An image starts
 * ImageViewerActivity, with the image, the optional gallery and a caption fallback as extras. A
 * video url is passed to ExternalLinkOpener, which views it outside the app and does nothing for a
 * null or empty url.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;

import app.model.ArticleCounts;
import app.model.Image;
import nl.bralatra.naflibrary.activities.ImageViewerActivity;

/**
 * Opens an article's media: images in the image viewer, videos outside the app (there is no video
 * screen).
 */
public class ActionDispatcher {
    private final Activity activity;

    public ActionDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * The viewer opens at the image; a gallery with images is paged through, an empty one is left
     * out so that the viewer shows the image alone.
     */
    public void openImage(Image image, ArticleCounts gallery, String captionFallback) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("image", image);
        if (gallery != null && gallery.hasImages()) {
            intent.putExtra("gallery", gallery);
        }
        intent.putExtra("image_caption_fallback", captionFallback);
        activity.startActivity(intent);
    }

    public void openVideo(String url) {
        // A new opener is made for each call; it keeps nothing but the activity, so reusing one
        // would save nothing.
        new ExternalLinkOpener(activity).open(url);
    }
}
