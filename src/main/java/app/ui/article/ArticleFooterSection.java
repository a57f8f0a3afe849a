/*
 * Shows the article footer and turns a tap on it into a comments request sent to the handler as an
 * empty string. bind sets visibility from the article's footer flag, so setArticle must come
 * first. The handler is read only when the footer is tapped, so it may be set at any time, and a
 * null handler makes taps do nothing.
 */
package app.ui.article;

import android.view.View;

import activities.ToolbarActivity;
import listeners.NotifyListener;
import app.model.Article;
import app.res2.LayoutIds;

public class ArticleFooterSection extends BaseSection {
    private Article article = new Article();
    private NotifyListener commentsHandler;

    public ArticleFooterSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.articleFooter, null);
    }

    public Article getArticle() {
        return article;
    }

    public NotifyListener getCommentsHandler() {
        return commentsHandler;
    }

    public void bind() {
        if (getArticle().isFooterEnabled()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCommentsHandler() != null) {
                    getCommentsHandler().onNotify("");
                }
            }
        });
    }

    public void setArticle(Article value) {
        this.article = value;
    }

    public void setCommentsHandler(NotifyListener value) {
        this.commentsHandler = value;
    }
}
