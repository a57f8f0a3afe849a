/*
 * Loads a banner for one ad unit and adds it to a container on request. The banner stays GONE
 * until its ad has loaded.
 */
package adslots;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import adview.BannerAdView;

/**
 * A banner for one ad unit, shown in its container once an ad has loaded.
 */
public class BannerAdSlot {
    private BannerAdView banner;

    /**
     * Must be called before showIn, which adds the banner this method creates.
     */
    public void load(Activity activity, String adUnitId) {
        banner = new BannerAdView(activity);
        banner.load(adUnitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showIn(LinearLayout container) {
        // The banner can be placed before or after its ad loads, because visibility is set in the
        // load callback.
        container.addView(banner);
    }
}
