/*
 * Shows a banner ad centred horizontally in a container, with optional padding around the whole
 * root view. The constructor inflates the layout and adds the first banner. Each show call makes
 * the banner visible and, if padding is enabled, pads the root by 5 dp on small screens or 10 dp
 * otherwise, converted to pixels.
 */
package app.ads.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import adview.BannerAdView;

import app.deeplink.DisplayUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;

public class PaddedBannerAd extends BaseAdLayout {
    /**
     * Read on every show, so turning it off later does not remove padding that was already
     * applied.
     */
    private boolean paddingEnabled = true;

    public PaddedBannerAd(Activity parent) {
        this.activity = parent;
        this.rootView = View.inflate(parent, LayoutIds.paddedBannerLayout, null);
        this.parentLayout = this.rootView.findViewById(DrawableIds.adContainer);

        resetAdView();
    }

    private void applyPadding() {
        if (!isPaddingEnabled()) {
            return;
        }

        DisplayUtils displayUtils = new DisplayUtils(activity);
        int padding = displayUtils.isSmallScreen() ? 5 : 10;

        int paddingPixel = displayUtils.dpToPx(padding);

        rootView.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
    }

    @Override
    public boolean show() {
        super.show();

        getAdView().setVisibility(View.VISIBLE);
        applyPadding();

        return false;
    }

    @Override
    public void resetAdView() {
        super.resetAdView();

        BannerAdView adView = new BannerAdView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentLayout.addView(adView, params);

        setAdView(adView);
    }

    public boolean isPaddingEnabled() {
        return paddingEnabled;
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public void setPaddingEnabled(Boolean paddingEnabled) {
        this.paddingEnabled = paddingEnabled;
    }
}
