/*
 * Glide options whose defaults scale an image to fill its target, cropping the overflow.
 */
package imageoptions;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's request options with the app's defaults.
 */
public class RequestOptionsBuilder extends RequestOptions {

    public RequestOptions applyDefaults() {
        return centerCrop();
    }
}
