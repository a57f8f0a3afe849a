/*
 * Loads one native ad and binds it into the binder's view inside a given container. Once the ad is
 * bound, the view is shown and the owning AdContainer is asked to show its ad slots. An AdChoices
 * placement is sent with the request only when one has been set.
 */
package adslots;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adcontainers.AdContainer;
import app.ads.views.NativeAdBinder;
import constants.AdChoicesPlacements;

/**
 * A native ad for one ad unit: loaded, bound into its binder's view and shown in the container,
 * after which the owner shows its ads. adChoicesPlacement, when set, places the AdChoices icon.
 */
public class NativeAdSlot {
    private final AdContainer owner;
    private final NativeAdBinder binder;
    private final Activity activity;
    private final String adUnitId;
    /**
     * The unset value means no NativeAdOptions are sent, which leaves the library's default
     * AdChoices position in place.
     */
    private int adChoicesPlacement = AdChoicesPlacements.unsetValue;

    public NativeAdSlot(AdContainer owner, NativeAdBinder binder, Activity activity, String adUnitId) {
        this.owner = owner;
        this.binder = binder;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdChoicesPlacement(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public void attachTo(LinearLayout container) {
        // The view is added to the container in a hidden state, so the slot takes no space until
        // an ad arrives.
        binder.nativeAdView.setVisibility(View.GONE);
        container.addView(binder.nativeAdView);
        // The callback binds the ad before making the view visible. After that it tells the owner
        // to show its ad block.
        AdLoader.Builder loader = new AdLoader.Builder(activity, adUnitId).forNativeAd(ad -> {
            binder.bindNativeAd(ad);
            binder.nativeAdView.setVisibility(View.VISIBLE);
            owner.setAdsVisible(true);
        });
        // Set setAdChoicesPlacement before attachTo, because the options are read only while the
        // loader is built here.
        if (adChoicesPlacement != AdChoicesPlacements.unsetValue) {
            loader.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(adChoicesPlacement).build());
        }
        loader.build().loadAd(new AdRequest.Builder().build());
    }
}
