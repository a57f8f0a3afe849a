/*
 * Binds paged news articles to a RecyclerView: an optional large featured card first, then post
 * rows, then a footer row while more pages may come. PagedAdapter decides when to ask for a page.
 * The page callbacks filter the incoming list on the caller's thread and change the rows only on
 * the main thread. The footer shows a spinner while pages load by themselves, and otherwise a
 * load-more or retry button.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Article;
import app.ui2.ImageCardBinder;
import app.ui2.PostCardBinder;
import constants.ArticleTypes;
import core.AppState;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;
import nl.bralatra.twente112.R;
import viewholder.ImageViewHolder;
import viewholder.PostViewHolder;

/**
 * The paged news list: the featured article as a large card, the others as rows, and a last row
 * that loads, offers "load more" or a retry. Pages may arrive on any thread; the rows change on
 * the main thread.
 */
public class ItemAdapter extends PagedAdapter {
    /**
     * These are view types. A row's type depends on its position and on the featured flag.
     */
    private static final int FEATURED = 0;
    private static final int POST = 1;
    private static final int FOOTER = 2;

    private final Activity activity;
    /**
     * Only Article objects are kept, in a list owned by this adapter, so a caller's list can
     * change without affecting the rows.
     */
    private final ArrayList<Article> items = new ArrayList<>();
    /**
     * False until updateItems sets it, so rows appended by setItems alone never get a featured
     * card.
     */
    private boolean featured;

    public ItemAdapter(Activity activity, RecyclerView recyclerView, ArrayList items) {
        super(recyclerView);
        this.activity = activity;
        this.items.addAll(articles(items));
    }

    /**
     * Drops every element that is not an Article, including nulls. For example, a list holding
     * [Article, String, Article] yields two articles.
     */
    private static ArrayList<Article> articles(ArrayList list) {
        ArrayList<Article> articles = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof Article) {
                articles.add((Article) item);
            }
        }
        return articles;
    }

    @Override
    public void setItems(ArrayList page) {
        // The filtering runs on the calling thread. The list change and the notify run on the main
        // thread, so the adapter's rows never change off it.
        final ArrayList<Article> next = articles(page);
        activity.runOnUiThread(() -> {
            pageDone();
            // An empty page is taken as the end. hasMore then drops the footer, and requestMore
            // stops asking.
            hasMore = !next.isEmpty();
            items.addAll(next);
            notifyDataSetChanged();
        });
    }

    @Override
    public void updateItems(ArrayList all, boolean featured) {
        final ArrayList<Article> rows = articles(all);
        activity.runOnUiThread(() -> {
            pageDone();
            // A full replace clears any pending retry, so the footer shows a spinner or a
            // load-more button again.
            retry = false;
            hasMore = !rows.isEmpty();
            this.featured = featured;
            items.clear();
            items.addAll(rows);
            notifyDataSetChanged();
        });
    }

    @Override
    public void showRetry() {
        activity.runOnUiThread(() -> {
            pageDone();
            retry = true;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. For example, 10 articles with
        // hasMore give 11 rows, and the last is the footer. Without hasMore they give 10 rows.
        return items.isEmpty() ? 0 : items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // This equality can only occur when hasMore adds the extra row.
        if (position == items.size()) {
            return FOOTER;
        }
        // Only position 0 can be featured, and only after updateItems has passed true.
        return position == 0 && featured ? FEATURED : POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == FEATURED) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_featured, parent, false));
        } else if (viewType == POST) {
            return new PostViewHolder(inflater.inflate(R.layout.item_post, parent, false));
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_footer, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A new binder is made for each bind.
        if (holder instanceof ImageViewHolder) {
            new ImageCardBinder(activity).bind((ImageViewHolder) holder, items.get(position));
        } else if (holder instanceof PostViewHolder) {
            new PostCardBinder(activity).bind((PostViewHolder) holder, items.get(position));
        } else {
            // The footer returns early, so it never gets an article click listener.
            bindFooter(holder.itemView);
            return;
        }
        final Article article = items.get(position);
        holder.itemView.setOnClickListener(view -> open(view, article));
    }

    private void bindFooter(View footer) {
        // The button is offered after a failure or when auto-loading is off. Otherwise a spinner
        // is shown, because the scroll listener will request the page.
        boolean offer = retry || !isAutoLoad();
        footer.findViewById(R.id.footer_loading).setVisibility(offer ? View.GONE : View.VISIBLE);
        TextView button = footer.findViewById(R.id.footer_button);
        button.setVisibility(offer ? View.VISIBLE : View.GONE);
        button.setText(retry ? R.string.list_retry : R.string.list_load_more);
        // retryMore clears the retry flag, redraws the list and asks for the next page.
        button.setOnClickListener(view -> retryMore());
    }

    /**
     * Hands the article to the article screen and marks it read.
     */
    private void open(View view, Article article) {
        Intent intent = new Intent(activity, NewsArticleDetailsActivity.class);
        // The article travels in the intent under the "intent-related-item" key.
        intent.putExtra("intent-related-item", article);
        activity.startActivity(intent);
        // The view is recorded under the article's id with the article type.
        AppState.getInstance().recordView(article.getId(), ArticleTypes.articleType);
        // The row is dimmed at once as a visual mark that the article has been opened.
        view.setAlpha(0.6f);
    }
}
