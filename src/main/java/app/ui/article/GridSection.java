/*
 * Shows the article's images as a grid whose column count comes from the screen width, and opens
 * an image when it is tapped. refresh hides the section, then rebuilds the layout manager, spacing
 * and adapter from the model's counts. It reveals the grid unless the stored status is
 * loginRequired or freeRemaining. setModel and setStatus should be called before refresh.
 */
package app.ui.article;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activities.ToolbarActivity;
import adapters.ItemAdapter;
import app.deeplink.ActionDispatcher;
import app.deeplink.DisplayUtils;
import app.model.Article;
import app.model.ArticleCounts;
import app.model.Image;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import constants.ArticleState;
import decoration.GridSpacingDecoration;
import listeners.NotifyListener;

public class GridSection extends BaseSection {

    private final LinearLayout root;
    private final RecyclerView recyclerView;
    /**
     * Holds the ArticleState code passed to setStatus.
     */
    private int container;
    private Article model = new Article();

    public GridSection(final ToolbarActivity context) {
        super(context);

        this.view = View.inflate(context, LayoutIds.gridSection, null);

        root = (LinearLayout) view.findViewById(DrawableIds.gridRoot);
        recyclerView = (RecyclerView) view.findViewById(DrawableIds.recyclerView);

        // Turns off nested scrolling so the RecyclerView does not take part in its parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void populateGrid(final ArticleCounts counts) {

        // With no images, the section stays hidden as refresh left it.
        if (counts.getImages().size() == 0) {
            return;
        }

        final DisplayUtils displayUtils = new DisplayUtils(context);

        // Target cell width in dp: 100, or 80 on a small phone screen.
        int width = 100;

        if (!displayUtils.isTablet() && displayUtils.isSmallScreen()) {
            width = 80;
        }

        // For example, a 411dp wide screen with 100dp cells gives 4 columns.
        final int columns = Math.round(new DisplayUtils(context).getScreenWidthDp() / width);

        final GridLayoutManager layoutManager = new GridLayoutManager(context, columns);

        recyclerView.setLayoutManager(layoutManager);
        // A repeated refresh replaces the spacing instead of stacking another one.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingDecoration(columns, displayUtils.dpToPx(8)));

        final ItemAdapter itemAdapter = new ItemAdapter(counts.getImages(), new NotifyListener() {
            @Override public void onNotify(final Object item) {
                // The model's share URL is read at tap time, so a later setModel is picked up.
                new ActionDispatcher(context).openImage((Image) item, counts, getModel().getShareUrl());
            }
        });

        recyclerView.setAdapter(itemAdapter);

        if (container != ArticleState.loginRequired && container != ArticleState.freeRemaining) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public Article getModel() {
        return model;
    }

    public View getContentView() {
        return recyclerView;
    }

    public void refresh() {
        setVisibility(View.GONE);
        populateGrid(getModel().getCounts());
    }

    public void setModel(Article article) {
        this.model = article;
    }

    public void setStatus(int status) {
        this.container = status;
    }

}
