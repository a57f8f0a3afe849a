package app.ui.article;

import android.view.View;
import android.widget.LinearLayout;

import activities.ToolbarActivity;
import constants.ArticleState;
import constants.LoadModes;
import app.deeplink.StringUtils;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;

public class PremiumTextSection extends BaseSection {
    private ArticleBodySection bodyRenderer;
    private final LinearLayout container;
    private Article article = new Article();
    private int articleType;

    public PremiumTextSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.premiumText, null);
        this.container = view.findViewById(DrawableIds.bodyContainer);
    }

    /**
     * Reaches only the renderer made by the most recent bind; before the first bind this does
     * nothing.
     */
    public void release() {
        if (this.bodyRenderer != null) {
            this.bodyRenderer.release();
        }
    }

    public Article getArticle() {
        return article;
    }

    public void bind() {
        // Every bind builds a new renderer over the same container.
        bodyRenderer = new ArticleBodySection(context, container);
        String combined = StringUtils.toPlainText(getArticle().getContent());

        // For these article types and states, cut the body at the first paragraph and append the premium fader.
        if ((getArticle().getType() == LoadModes.firstMode || getArticle().getType() == LoadModes.secondMode)
                && (this.articleType == ArticleState.loginRequired || this.articleType == ArticleState.freeRemaining)) {
            // Cut at the first "<p>" after the start (the second paragraph), or failing that at the
            // first double break. A match at index 0 or 1 leaves the body whole; for "Intro<p>More"
            // the offset is 5, giving "Intro" plus the fader div.
            int offset = combined.indexOf("<p>", 1);
            if (offset == -1) {
                offset = combined.indexOf("<br /><br />");
            }
            if (offset > 1) {
                combined = combined.substring(0, offset) + "<div class=\"naf-article-premium-status-fader\"></div>";
            }
        }

        bodyRenderer.bind(combined, getArticle(), this.articleType);
    }

    public void setArticle(Article value) {
        this.article = value;
    }

    public void setArticleType(int value) {
        this.articleType = value;
    }
}
