// Stand-in for Google Mobile Ads' NativeAd (play-services-ads, not served): the assets the app
// binds; an asset the ad lacks is null (the stand-in's getters return null unless overridden).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Has no destroy or getMediaContent, both of which the library's NativeAd declares.
 */
public abstract class NativeAd {
    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
