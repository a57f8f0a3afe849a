package ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import listeners.ActionListener;

/**
 * The ad inside an article's body. Until the ads issue gives it an ad source it loads nothing and
 * its view stays hidden.
 */
public class AdView {
    private final LinearLayout view;
    private ActionListener listener;

    public AdView(Activity activity) {
        this.view = new LinearLayout(activity);
        this.view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void load() {
    }

    public void release() {
        view.removeAllViews();
    }
}
