/*
 * Inflates the small native-ad layout into a NativeAdView and looks up its child views, with no
 * media view, then resizes the media container to suit the screen. adjustMediaSize runs last
 * because it sets layout params on parentLayout, which must already be found.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.deeplink.DisplayUtils;
import app.res2.LayoutIds;
import app.res2.DrawableIds;
import app.ads.views.NativeAdBinder;

public class SmallNativeAdViewHolder extends NativeAdBinder {


    public SmallNativeAdViewHolder(Activity activity) {
        super(activity);
        nativeAdView = (NativeAdView) View.inflate(activity, LayoutIds.smallNativeAd, null);
        iconView = nativeAdView.findViewById(DrawableIds.adIcon);
        parentLayout = nativeAdView.findViewById(DrawableIds.adMediaContainer);
        innerLayout = nativeAdView.findViewById(DrawableIds.adInnerLayout);
        headlineView = nativeAdView.findViewById(DrawableIds.adHeadline);
        tertiaryTextView = nativeAdView.findViewById(DrawableIds.adTertiaryText);
        // The tertiary text is the ad's body, as in Google's native ad templates.
        bodyView = tertiaryTextView;
        callToActionView = nativeAdView.findViewById(DrawableIds.adCallToAction);
        secondaryLayout = nativeAdView.findViewById(DrawableIds.adSecondaryLayout);
        adjustMediaSize();
    }

    // Sizes the media container according to the screen type
    private void adjustMediaSize() {
        // The branches are tried in order, so a tablet gets 150 by 100 dp even when it is also
        // wide landscape; each size is turned from dp into pixels by DisplayUtils.
        DisplayUtils displayUtils = new DisplayUtils(activity);
        if (displayUtils.isTablet()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                displayUtils.dpToPx(150),
                displayUtils.dpToPx(100)
            );
            // New LinearLayout params replace the width and height the layout file gave the
            // container.
            parentLayout.setLayoutParams(params);
        } else if (displayUtils.isSmallScreen()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                displayUtils.dpToPx(90),
                displayUtils.dpToPx(65)
            );
            parentLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                displayUtils.dpToPx(90),
                displayUtils.dpToPx(65)
            );
            // On a screen that is neither tablet nor small, wide landscape swaps the default for
            // 120 by 80 dp; otherwise 90 by 65 dp stays.
            if (displayUtils.isWideLandscape()) {
                params = new LinearLayout.LayoutParams(
                    displayUtils.dpToPx(120),
                    displayUtils.dpToPx(80)
                );
            }
            parentLayout.setLayoutParams(params);
        }        
    }
}
