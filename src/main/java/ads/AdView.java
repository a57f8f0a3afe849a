/*
 * Wraps a padded banner that is shown inside an article body. The banner's root stays GONE until
 * the ad has loaded. Ad clicks and closes are forwarded to an optional ActionListener.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.ads.views.PaddedBannerAd;
import app.res2.TextIds;
import listeners.ActionListener;
import results.ActionResult;

/**
 * The ad inside an article's body: a padded banner for the banner ad unit, hidden until its ad has
 * loaded. A tap on the ad and its closing reach the listener.
 */
public class AdView {
    private final Activity activity;
    private final PaddedBannerAd layout;
    private ActionListener listener;

    public AdView(Activity activity) {
        this.activity = activity;
        this.layout = new PaddedBannerAd(activity);
        // Hidden from construction, so an ad that never loads takes no space in the article.
        this.layout.getRootView().setVisibility(View.GONE);
    }

    public View getView() {
        return layout.getRootView();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void load() {
        // The ad unit id comes from the TextIds.bannerAdUnit string resource.
        layout.getAdView().load(activity.getString(TextIds.bannerAdUnit), new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.getRootView().setVisibility(View.VISIBLE);
                layout.show();
            }

            @Override
            public void onAdClicked() {
                // The listener is read when the callback runs, so one set after load still
                // receives the events.
                if (listener != null) {
                    listener.onClicked(new ActionResult());
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
    }

    /**
     * This destroys the underlying ad view, so the AdView is not meant to be loaded again
     * afterwards.
     */
    public void release() {
        layout.getAdView().destroy();
    }
}
