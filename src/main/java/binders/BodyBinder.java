/*
 * Owns a vertical list added to the parent at construction; bind only stores the article, and
 * render rebuilds one comment view per comment from it.
 */
package binders;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import activities.ToolbarActivity;
import app.model.Article;
import app.model.Comment;
import news.comments.ArticleCommentsPresenter;

/**
 * The comment thread: one ArticleCommentsPresenter per top-level comment, each drawing its replies.
 */
public class BodyBinder {
    private final ToolbarActivity activity;
    private final LinearLayout list;
    private Article article = new Article();

    public BodyBinder(ToolbarActivity activity, ViewGroup parent) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        parent.addView(list);
    }

    public void bind(Article article) {
        this.article = article;
    }

    public void render() {
        // Clearing first lets render run again without duplicating the thread.
        list.removeAllViews();
        for (Comment comment : article.getComments()) {
            ArticleCommentsPresenter presenter = new ArticleCommentsPresenter(activity);
            list.addView(presenter.createView());
            // The view is added before binding, so the presenter fills a view already in the list.
            presenter.bindComment(article.getId(), comment);
        }
    }
}
