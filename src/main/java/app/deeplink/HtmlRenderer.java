/*
 * Renders HTML into a TextView with legacy paragraph spacing and sets LinkMovementMethod so that
 * links in the spanned text react to taps. The activity passed to the constructor is not kept.
 */
package app.deeplink;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows article HTML in a TextView, with tappable links, where there is no WebView.
 */
public class HtmlRenderer {

    public HtmlRenderer(Activity activity) {
    }

    public void render(TextView view, String html) {
        view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
