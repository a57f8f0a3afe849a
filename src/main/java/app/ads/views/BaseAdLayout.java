/*
 * Shared base for banner ad layouts that holds the current BannerAdView and the inflated root
 * view; resetAdView detaches the current banner from parentLayout so a subclass can add a fresh
 * one.
 */
package app.ads.views;

import android.view.View;

import adbase.AdLayout;

import adview.BannerAdView;

public abstract class BaseAdLayout extends AdLayout {
    private BannerAdView adView;
    public View rootView;

    @Override
    public boolean show() {
        return false;
    }

    public BannerAdView getAdView() {
        return adView;
    }

    public View getRootView() {
        return rootView;
    }

    public void resetAdView() {
        if (getAdView() != null) {
            parentLayout.removeView(getAdView());
        }
    }

    public void setAdView(BannerAdView adView) {
        this.adView = adView;
    }
}
