/*
 * Builds a footer ad view with footer ad units: it inflates the layout and sets up the toolbar,
 * then fills one container with a banner slot followed by a native slot whose views come from a
 * MediaNativeAdViewHolder.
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

public class FooterAdViewHolder extends AdContainer {

    public FooterAdViewHolder(Activity activity) {
        super(activity);
        rootLayout = (LinearLayout) View.inflate(activity, LayoutIds.footerAdContainer, null);
        setRootView(rootLayout);
        initToolbar();
        LinearLayout container = rootLayout.findViewById(DrawableIds.adSlotContainer);
        contentContainer = rootLayout.findViewById(DrawableIds.contentFrame);
        bannerAdSlot = new BannerAdSlot();
        bannerAdSlot.load(activity, activity.getString(TextIds.footerAdUnit));
        bannerAdSlot.showIn(container);
        // Ads are made visible after the banner is placed but before the native slot is created.
        setAdsVisible(true);
        nativeAdSlot = new NativeAdSlot(this, new MediaNativeAdViewHolder(activity), activity, activity.getString(TextIds.footerNativeAdUnit));
        nativeAdSlot.attachTo(container);
    }
}
