// Stand-in for Google Mobile Ads' banner AdView (play-services-ads, not served): a load delivers,
// on the main thread, the placeholder ad of AdLoader (a solid-colour image beside its headline and
// body), or fails with ERROR_CODE_INVALID_REQUEST for an id that is not an ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener = new AdListener() { };

    public AdView(Context context) {
        super(context);
    }

    /**
     * Setting the size a second time just replaces it in this stub, while the library's AdView
     * throws IllegalStateException.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * A second ad unit id simply replaces the first here, while the library's AdView throws
     * IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdLoader.isAdUnitId(adUnitId)) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            LinearLayout ad = new LinearLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(new ColorDrawable(AdLoader.COLOUR));
            ad.addView(image, (int) (adSize.getHeight() * density), (int) (adSize.getHeight() * density));
            TextView text = new TextView(getContext());
            text.setText(AdLoader.HEADLINE + "\n" + AdLoader.BODY);
            ad.addView(text);
            removeAllViews();
            addView(ad);
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
