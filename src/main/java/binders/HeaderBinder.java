/*
 * Adds a bold 18 sp text view to the parent at construction; render sets the fixed comments title
 * and bind ignores the article.
 */
package binders;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import activities.ToolbarActivity;
import app.model.Article;
import nl.bralatra.twente112.R;

/**
 * The heading of an article's comment thread.
 */
public class HeaderBinder {
    private final TextView view;

    public HeaderBinder(ToolbarActivity activity, ViewGroup parent) {
        view = new TextView(activity);
        // The size is in sp, the TextView default unit.
        view.setTextSize(18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        parent.addView(view);
    }

    public void bind(Article article) {
    }

    public void render() {
        view.setText(R.string.commentsTitle);
    }
}
