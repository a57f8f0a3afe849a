package app.listeners;

import android.graphics.Bitmap;

/**
 * Told when a notification's image has loaded, or that there is none.
 */
public interface ArticleImageListener {
    void onNoImage();

    void onImageLoaded(Bitmap bitmap);
}
