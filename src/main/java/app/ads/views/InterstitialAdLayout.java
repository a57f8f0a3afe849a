/*
 * Builds an interstitial screen from an inflated layout that holds an ad container and two
 * alternative views. The constructor inflates the layout, hides both views and places a full-size
 * banner in the container through resetAdView. showPrimary and showSecondary then toggle which of
 * the two views is visible, and show hides both once the ad has been marked as shown.
 */
package app.ads.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import adview.BannerAdView;

import app.res2.DrawableIds;
import app.res2.LayoutIds;

public class InterstitialAdLayout extends BaseAdLayout {
    private View primaryView;
    private View secondaryView;
    /**
     * Set only through setAdShown; while it is true, each show call hides both views.
     */
    private boolean adShown = false;

    public InterstitialAdLayout(Activity parent) {
        this.activity = parent;
        this.rootView = View.inflate(parent, LayoutIds.interstitialLayout, null);
        this.parentLayout = this.rootView.findViewById(DrawableIds.adContainer);

        this.primaryView = rootView.findViewById(DrawableIds.primaryView);
        this.secondaryView = rootView.findViewById(DrawableIds.secondaryView);

        // Both views start hidden until showPrimary or showSecondary is called.
        this.primaryView.setVisibility(View.GONE);
        this.secondaryView.setVisibility(View.GONE);

        resetAdView();
    }

    @Override
    public boolean show() {
        super.show();

        if (isAdShown()) {
            this.primaryView.setVisibility(View.GONE);
            this.secondaryView.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public void resetAdView() {
        super.resetAdView();

        // This new banner replaces the one the parent call removed, and it fills the container in
        // both directions.
        BannerAdView adView = new BannerAdView(activity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        parentLayout.addView(adView, params);
        setAdView(adView);
    }

    public void showPrimary() {
        this.primaryView.setVisibility(View.VISIBLE);
        this.secondaryView.setVisibility(View.GONE);
    }

    public void showSecondary() {
        this.primaryView.setVisibility(View.GONE);
        this.secondaryView.setVisibility(View.VISIBLE);
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }
}
