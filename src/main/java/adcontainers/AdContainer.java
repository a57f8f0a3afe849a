/*
 * Abstract holder of a screen's ad slots and its content frame. Subclasses set the root with
 * setRootView before anything calls setAdsVisible. NativeAdSlot calls setAdsVisible(true) on its
 * owner once a native ad is bound.
 */
package adcontainers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adslots.BannerAdSlot;
import adslots.NativeAdSlot;
import app.res2.DrawableIds;

/**
 * A block of ad slots above a frame for a screen's own content (the banner and footer holders):
 * the subclass inflates the root and fills the slots.
 */
public abstract class AdContainer {
    protected Activity activity;
    protected LinearLayout rootLayout;
    protected ViewGroup contentContainer;
    protected BannerAdSlot bannerAdSlot;
    protected NativeAdSlot nativeAdSlot;

    public AdContainer(Activity activity) {
        this.activity = activity;
    }

    public void setRootView(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    // Hooks for a subclass's own views, listeners and toolbar; none of the holders has any.
    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initToolbar() {
    }

    /**
     * This looks up the ad slot container inside rootLayout, so setRootView must have been called
     * first. Hidden slots use GONE, which frees their space.
     */
    public void setAdsVisible(boolean visible) {
        rootLayout.findViewById(DrawableIds.adSlotContainer).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
