/*
 * Adds an optional extra view that show and hide switch together with the section's own view
 * between VISIBLE and GONE. Either view may be null and is then skipped; setExtraView can be
 * called at any time, and later show and hide calls act on the newest extra view.
 */
package app.ui.article;

import android.view.View;

import activities.ToolbarActivity;

public abstract class CollapsibleSection extends BaseSection {
    private View extraView;

    public CollapsibleSection(ToolbarActivity context) {
        super(context);
    }

    public void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        if (this.extraView != null) {
            this.extraView.setVisibility(View.GONE);
        }
    }

    public void setExtraView(View view) {
        this.extraView = view;
    }

    public void show() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        if (this.extraView != null) {
            this.extraView.setVisibility(View.VISIBLE);
        }
    }
}
