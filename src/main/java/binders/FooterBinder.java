/*
 * Adds a one-dp divider line in the neutral colour to the parent at construction; bind ignores the
 * article and render only makes the line visible.
 */
package binders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import activities.ToolbarActivity;
import app.deeplink.DisplayUtils;
import app.model.Article;
import nl.bralatra.twente112.R;

/**
 * The line that closes the comment thread.
 */
public class FooterBinder {
    private final View view;

    public FooterBinder(ToolbarActivity activity, ViewGroup parent) {
        view = new View(activity);
        view.setBackgroundResource(R.color.neutral);
        // dpToPx(1) keeps the line one density-independent pixel tall on every screen.
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new DisplayUtils(activity).dpToPx(1)));
    }

    public void bind(Article article) {
    }

    public void render() {
        view.setVisibility(View.VISIBLE);
    }
}
