// Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads, not served): where the
// AdChoices icon goes (0 top left, 1 top right, 2 bottom right, 3 bottom left); the stand-in's
// placeholder ad has no AdChoices icon, so the value is not kept.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final class Builder {
        /**
         * The library's ADCHOICES_ placement constants for these values are not declared in this
         * stub.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
