/*
 * Shows a post's body in an HtmlWebView added to the text container.
 */
package selritia;

import android.view.View;
import android.widget.LinearLayout;

import app.deeplink.StringUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;

import app.ui.article.BaseSection;

import app.model.LivePost;

import app.view.HtmlWebView;

import activities.ToolbarActivity;

public class TextBlockView extends BaseSection {

    private final LinearLayout textContainer;

    public TextBlockView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.textBlockLayout, null);
        textContainer = view.findViewById(DrawableIds.textContainer);
    }

    public void bind(LivePost post) {
        // The body goes through StringUtils.toPlainText before it is loaded as HTML, and each bind
        // adds a new web view to textContainer.
        String htmlContent = StringUtils.toPlainText(post.getBody());
        HtmlWebView body = new HtmlWebView(context);
        body.configure(context);
        body.loadHtml(htmlContent);

        textContainer.addView(body);
    }

}
