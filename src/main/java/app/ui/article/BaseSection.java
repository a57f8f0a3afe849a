/*
 * Base for the article sections: keeps the activity as context and the root view that subclasses
 * inflate in their constructors. attachTo, getView and setVisibility all act on that view, so it
 * must be set first.
 */
package app.ui.article;

import android.view.View;
import android.view.ViewGroup;

import activities.ToolbarActivity;

public abstract class BaseSection {
    protected ToolbarActivity context;
    protected View view;

    public BaseSection(ToolbarActivity context) {
        this.context = context;
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setVisibility(int visibility) {
        this.view.setVisibility(visibility);
    }
}
