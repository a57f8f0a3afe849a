/*
 * Fills a NativeAdView from a NativeAd. The constructor sets only the activity, so nativeAdView
 * and the asset view fields must be assigned before bindNativeAd runs. Each non-null asset view is
 * registered with the ad view, given the ad's text, image or rating, and hidden when the ad lacks
 * that asset. The ad itself is attached to the view last, after every asset view has been filled.
 */
package app.ads.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds a NativeAd object to its corresponding {@link NativeAdView}.
 */
public abstract class NativeAdBinder {

    protected Activity activity;
    /**
     * Every asset view starts null, and a null view is skipped during binding, except
     * headlineView, which is always written to.
     */
    protected ImageView iconView = null;
    protected ViewGroup parentLayout = null;
    protected LinearLayout innerLayout = null;
    protected MediaView mediaView = null;
    public TextView headlineView = null;
    protected TextView bodyView = null;
    protected TextView tertiaryTextView = null;
    protected Button callToActionView = null;
    protected LinearLayout secondaryLayout = null;
    protected View priceView = null;
    protected View storeView = null;
    protected View advertiserView = null;
    protected RatingBar starRatingView = null;
    /**
     * Must be set before bindNativeAd is called, because nothing in this class creates it.
     */
    public NativeAdView nativeAdView;

    public NativeAdBinder(Activity parent) {
        this.activity = parent;
    }

    public void bindNativeAd(NativeAd nativeAd) {
        // The getters used below return these same views, so each branch works on the field it has
        // just null-checked.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setIconView(iconView);
        nativeAdView.setPriceView(priceView);
        nativeAdView.setStarRatingView(starRatingView);
        nativeAdView.setStoreView(storeView);
        nativeAdView.setAdvertiserView(advertiserView);

        // The headline has no null check, so headlineView must be set.
        headlineView.setText(nativeAd.getHeadline());

        // A missing body or call to action is made INVISIBLE, which keeps its space in the layout,
        // while the other missing assets below use GONE and collapse.
        if (bodyView != null) {
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (callToActionView != null) {
            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (iconView != null) {
            // Example: an ad with no icon hides the icon view entirely; an ad with an icon gets
            // its drawable set before the view is made visible.
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (priceView != null) {
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (storeView != null) {
            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (starRatingView != null) {
            // The rating arrives as a Double and is narrowed to float for the RatingBar.
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (advertiserView != null) {
            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // The media view is set again here, just before the ad is attached and after every asset
        // has been filled in.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setNativeAd(nativeAd);
    }
}
