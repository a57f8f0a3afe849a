package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import listeners.InfoBarListener;

/**
 * An ad bar at the top or bottom of a screen: its container is hidden until an ad has loaded. Until
 * the ads issue gives it an ad source it loads nothing.
 */
public class InfoBar {
    private Activity activity;
    private String unitId;
    private LinearLayout container;
    private boolean showOnLoad;
    private boolean animate;
    private InfoBarListener listener;

    public void init(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void attachToTop(LinearLayout container) {
        this.container = container;
        hide();
    }

    public void attachToBottom(LinearLayout container) {
        this.container = container;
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

    public void load() {
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
