/*
 * Lists related articles as cards beneath the article; tapping a card opens that article's details
 * screen. bindItems rebuilds the card list from the model and makes the container visible when
 * there is at least one related article. applyPadding sets the title's padding once, at
 * construction.
 */
package app.ui.article;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import activities.ToolbarActivity;
import app.deeplink.DisplayUtils;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.ui2.PostCardBinder;
import constants.ArticleTypes;
import factory.ItemViewFactory;
import viewholder.PostViewHolder;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;
import core.AppState;

public class NewsSection extends BaseSection {

    private final LinearLayout container;
    private final LinearLayout itemsContainer;
    private final TextView titleView;
    private Article model = new Article();

    public NewsSection(final ToolbarActivity context) {
        super(context);

        view = View.inflate(context, LayoutIds.newsSection, null);

        container = (LinearLayout) view.findViewById(DrawableIds.newsContainer);
        titleView = (TextView) view.findViewById(DrawableIds.newsTitle);
        itemsContainer = (LinearLayout) view.findViewById(DrawableIds.itemsContainer);

        applyPadding();
    }

    private void applyPadding() {

        final DisplayUtils displayUtils = new DisplayUtils(context);

        if (displayUtils.isTablet()) {

            // Tablets get 10% of screen width on each side, for example 60dp on a 600dp wide
            // screen, plus 20dp top and bottom.
            final int padding = displayUtils.dpToPx(Math.round(displayUtils.getScreenWidthDp() / 100.0F * 10.0F));
            final int verticalPadding = displayUtils.dpToPx(20);

            titleView.setPadding(padding, verticalPadding, padding, verticalPadding);

        } else {

            final int padding = displayUtils.dpToPx(20);

            titleView.setPadding(padding, padding, padding, padding);

        }
    }

    public Article getModel() {
        return model;
    }

    public void bindItems() {

        // The container is only shown here, never hidden, so an empty list keeps whatever
        // visibility it had before.
        if (getModel().getRelatedArticles().size() > 0) {
            container.setVisibility(View.VISIBLE);
        }

        // Clears earlier cards so that rebinding does not append duplicates.
        itemsContainer.removeAllViews();

        for (final Article article : getModel().getRelatedArticles()) {

            View trendingView = new ItemViewFactory(context).create();

            final PostViewHolder holder = new PostViewHolder(trendingView);

            new PostCardBinder(context).bind(holder, article);

            trendingView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {

                    final Intent intent = new Intent(context, NewsArticleDetailsActivity.class);

                    // The related article travels in the intent under this key for the details
                    // screen to read.
                    intent.putExtra("intent-related-item", article);

                    context.startActivity(intent);

                    // Records the article as viewed in shared AppState, then dims the card to 60%
                    // opacity as a visited mark.
                    AppState.getInstance().recordView(article.getId(), ArticleTypes.articleType);

                    holder.root.setAlpha(0.6F);
                }
            });

            itemsContainer.addView(trendingView);
        }
    }

    public void setModel(Article article) {
        this.model = article;
    }

}
