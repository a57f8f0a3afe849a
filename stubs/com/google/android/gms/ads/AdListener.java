// Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served): the events the app
// listens to, each a no-op unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
