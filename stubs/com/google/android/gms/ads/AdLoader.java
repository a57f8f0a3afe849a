// Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served): a native load delivers,
// on the main thread, one placeholder ad (headline, body, call to action, a solid-colour icon); an id
// that is not an ad unit id delivers nothing. Its placeholder texts serve AdView's banner too.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    static final String HEADLINE = "Testadvertentie";
    static final String BODY = "Een plaatsaanduiding in plaats van een echte advertentie.";
    static final String CALL_TO_ACTION = "Meer info";
    static final int COLOUR = 0xFF1E88E5;

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.onLoaded = builder.onLoaded;
    }

    static boolean isAdUnitId(String id) {
        return id.matches("ca-app-pub-\\d+/\\d+");
    }

    /**
     * Unlike the real loader, which fetches an ad over the network and reports failures to its
     * AdListener, this one posts a fixed placeholder ad, and for a malformed id it posts nothing
     * at all.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdUnitId(adUnitId)) {
                return;
            }
            onLoaded.onNativeAdLoaded(new NativeAd() {
                public String getHeadline() { return HEADLINE; }
                public String getBody() { return BODY; }
                public String getCallToAction() { return CALL_TO_ACTION; }
                public NativeAd.Image getIcon() {
                    return new NativeAd.Image() {
                        public Drawable getDrawable() { return new ColorDrawable(COLOUR); }
                    };
                }
            });
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        /**
         * The options are ignored here, unlike in the real builder.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
