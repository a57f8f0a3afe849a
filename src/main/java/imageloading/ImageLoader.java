/*
 * Supplies Glide's cross-fade transition, so loaded images fade in instead of appearing at once.
 */
package imageloading;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * How loaded images appear.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
