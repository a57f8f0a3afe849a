/*
 * Shows a banner ad bar at the top or bottom edge of a screen. Call init and one of the attach
 * methods before load, because load uses the activity, the unit id and the container. Attaching
 * hides the container. On success the banner becomes visible, and the container is shown only if
 * showOnLoad is set. Failure hides the container again. Failures and closes are reported to an
 * optional listener.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import adview.BannerAdView;
import listeners.InfoBarListener;

/**
 * An ad bar at the top or bottom of a screen: a banner for its ad unit in a container that stays
 * hidden until the ad has loaded (then shown if showOnLoad, sliding in from its edge if animate).
 * A failed load keeps it hidden; both a failure and the ad's closing reach the listener.
 */
public class InfoBar {
    private Activity activity;
    private String unitId;
    private LinearLayout container;
    /**
     * Chooses the edge the slide-in animation starts from.
     */
    private boolean top;
    private boolean showOnLoad;
    private boolean animate;
    private InfoBarListener listener;
    private BannerAdView banner;

    public void init(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void attachToTop(LinearLayout container) {
        this.container = container;
        this.top = true;
        // The container starts hidden, so an empty bar takes no space.
        hide();
    }

    public void attachToBottom(LinearLayout container) {
        this.container = container;
        this.top = false;
        hide();
    }

    public void setShowOnLoad(boolean showOnLoad) {
        this.showOnLoad = showOnLoad;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setListener(InfoBarListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the bar's banner; a bar loads once.
     */
    public void load() {
        // The banner is created on the first call only, so later calls, such as those from every
        // onResume, do nothing.
        if (banner != null) {
            return;
        }
        banner = new BannerAdView(activity);
        // The banner is added to the container before it loads. It stays GONE on its own until
        // onAdLoaded.
        container.addView(banner);
        banner.load(unitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                banner.setVisibility(View.VISIBLE);
                // Without showOnLoad the banner is made visible but the container stays GONE. Only
                // the public hide is available afterwards.
                if (showOnLoad) {
                    show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                hide();
                if (listener != null) {
                    listener.onLoadFailed(error);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    private void show() {
        container.setVisibility(View.VISIBLE);
        if (animate) {
            // The slide runs over Y from one full bar height outside the edge to its resting
            // place. For example, a 50 px top bar starts at -50 px, and a bottom bar starts at +50
            // px, before reaching 0 within 300 ms.
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, top ? -1 : 1, Animation.RELATIVE_TO_SELF, 0);
            slide.setDuration(300);
            container.startAnimation(slide);
        }
    }

    public void hide() {
        // The null check lets hide be called before any attach.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
