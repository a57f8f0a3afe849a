/*
 * Inflates the media native-ad layout into a NativeAdView and looks up each child view that the
 * inherited NativeAdBinder fields hold, including a media view. Every lookup runs on nativeAdView,
 * so it must be assigned first, and an id missing from the layout leaves its field null.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.res2.LayoutIds;
import app.res2.DrawableIds;
import app.ads.views.NativeAdBinder;

public class MediaNativeAdViewHolder extends NativeAdBinder {

    public MediaNativeAdViewHolder(Activity activity) {
        super(activity);
        nativeAdView = (NativeAdView) View.inflate(activity, LayoutIds.mediaNativeAd, null);
        iconView = nativeAdView.findViewById(DrawableIds.adIcon);
        parentLayout = nativeAdView.findViewById(DrawableIds.adMediaContainer);
        innerLayout = nativeAdView.findViewById(DrawableIds.adInnerLayout);
        // This holder wires a media view and leaves its container at the layout's size, unlike the
        // small holder.
        mediaView = nativeAdView.findViewById(DrawableIds.adMedia);
        headlineView = nativeAdView.findViewById(DrawableIds.adHeadline);
        tertiaryTextView = nativeAdView.findViewById(DrawableIds.adTertiaryText);
        // The tertiary text is the ad's body, as in Google's native ad templates.
        bodyView = tertiaryTextView;
        callToActionView = nativeAdView.findViewById(DrawableIds.adCallToAction);
        secondaryLayout = nativeAdView.findViewById(DrawableIds.adSecondaryLayout);
    }
}
