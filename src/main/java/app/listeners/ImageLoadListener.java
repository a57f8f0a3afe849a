/*
 * A callback pair: onImageLoaded receives the Bitmap, and onNoImage covers the case where nothing
 * can be shown.
 */
package app.listeners;

import android.graphics.Bitmap;

/**
 * Told when a notification's image has loaded, or that there is none.
 */
public interface ImageLoadListener {
    void onNoImage();

    void onImageLoaded(Bitmap bitmap);
}
