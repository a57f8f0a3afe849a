/*
 * Builds the article body from header, body and footer binders inside one container. It shows that
 * body only when the article has comments and the access state allows it. The constructor wires
 * the binders to their views once; bind then feeds the current model to all three, renders them in
 * order and sets visibility from the state.
 */
package app.ui.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import activities.ToolbarActivity;
import app.deeplink.DisplayUtils;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import binders.BodyBinder;
import binders.FooterBinder;
import binders.HeaderBinder;
import constants.ArticleState;

public class ContentSection extends BaseSection {

    private LinearLayout container;

    private Article model = new Article();

    private HeaderBinder headerBinder;
    private BodyBinder bodyBinder;
    private FooterBinder footerBinder;
    private int state;

    public ContentSection(final ToolbarActivity context) {
        super(context);

        view = View.inflate(context, LayoutIds.contentSection, null);

        container = (LinearLayout) view.findViewById(DrawableIds.contentContainer);

        // Inflated against container for its layout params but not attached; it is added only
        // after the header and body binders take bodyGroup.
        final View root = LayoutInflater.from(context).inflate(LayoutIds.contentBody, container, false);

        final ViewGroup bodyGroup = (ViewGroup) root.findViewById(DrawableIds.bodyGroup);

        // Clears the layout's own children so that root is the only child when the footer binder
        // receives the container.
        container.removeAllViews();

        headerBinder = new HeaderBinder(context, bodyGroup);
        bodyBinder = new BodyBinder(context, bodyGroup);

        container.addView(root);

        footerBinder = new FooterBinder(context, container);

        applyPadding();
    }

    private void applyPadding() {
        final DisplayUtils displayUtils = new DisplayUtils(context);

        // Ten percent of screen height in dp, then converted to pixels: an 800dp tall screen gives
        // 80dp of side padding, while top and bottom stay at 40 raw pixels.
        int padding = displayUtils.dpToPx(Math.round(displayUtils.getScreenHeightDp() / 100.0F * 10.0F));

        if (displayUtils.isTablet()) {
            container.setPadding(padding, 40, padding, 40);
        }
    }

    public Article getModel() {
        return model;
    }

    public int getState() {
        return state;
    }

    public void bind() {

        // With no comments nothing is bound or rendered, and the section stays gone.
        if (getModel().getComments().size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        headerBinder.bind(getModel());
        bodyBinder.bind(getModel());
        footerBinder.bind(getModel());

        headerBinder.render();
        bodyBinder.render();
        footerBinder.render();

        setVisibility(View.VISIBLE);

        // Rendering happens before this check, so the views hold current data even when these two
        // states hide them.
        if (getState() == ArticleState.loginRequired || getState() == ArticleState.freeRemaining) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setModel(Article article) {
        this.model = article;
    }

    public void setState(int state) {
        this.state = state;
    }
}
