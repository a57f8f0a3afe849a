/*
 * Wraps a fixed-size Mobile Ads banner in a frame that starts GONE. Owners make the frame visible
 * from their load callbacks.
 */
package adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The app's banner: a Mobile Ads banner in a frame that stays hidden until its owner shows it.
 */
public class BannerAdView extends FrameLayout {
    private final AdView adView;

    public BannerAdView(Context context) {
        super(context);
        setVisibility(GONE);
        adView = new AdView(context);
        // AdSize.BANNER is the library's standard fixed banner size.
        adView.setAdSize(AdSize.BANNER);
        addView(adView);
    }

    public void load(String adUnitId, AdListener listener) {
        // The library allows an AdView's ad unit id to be set only once, so each BannerAdView is
        // loaded a single time.
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        adView.destroy();
    }
}
