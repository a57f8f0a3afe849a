/*
 * Builds a banner ad view: it inflates a layout, then fills one inner container first with a
 * banner slot and then with a small native-ad slot. The root must be inflated and passed to
 * setRootView before any findViewById lookup, because both the slot container and contentContainer
 * are found inside it.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import adcontainers.AdContainer;

import adslots.BannerAdSlot;
import adslots.NativeAdSlot;

import app.res2.LayoutIds;
import app.res2.TextIds;
import app.res2.DrawableIds;

import constants.AdChoicesPlacements;

public class BannerAdViewHolder extends AdContainer {

    public BannerAdViewHolder(Activity activity) {
        super(activity);
        rootLayout = (LinearLayout) View.inflate(activity, LayoutIds.bannerAdContainer, null);
        setRootView(rootLayout);
        LinearLayout container = rootLayout.findViewById(DrawableIds.adSlotContainer);
        contentContainer = rootLayout.findViewById(DrawableIds.contentFrame);
        initViews();
        initListeners();
        // The banner is loaded with an ad unit id read from a string resource before it is shown
        // in the shared container.
        bannerAdSlot = new BannerAdSlot();
        bannerAdSlot.load(activity, activity.getString(TextIds.bannerAdUnit));
        bannerAdSlot.showIn(container);
        nativeAdSlot = new NativeAdSlot(this, new SmallNativeAdViewHolder(activity), activity, activity.getString(TextIds.bannerNativeAdUnit));
        // Only this holder sets an AdChoices placement, here three.
        nativeAdSlot.setAdChoicesPlacement(AdChoicesPlacements.bottomLeft);
        nativeAdSlot.attachTo(container);
    }
}
