/*
 * Base adapter for a list that is filled a page at a time through a LoadMoreListener. A scroll
 * listener asks for the next page when auto-loading is on and the last visible row is close to the
 * end. Otherwise the subclass's footer calls retryMore. The loading, requested, retry and hasMore
 * flags together make sure a page is asked for only once. The subclass clears them with pageDone
 * when a page arrives or fails.
 */
package app.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listeners.LoadMoreListener;

/**
 * A list that grows a page at a time: near its end it asks its listener for the next page, by
 * itself when auto-loading, else through a "load more" row; a failed page shows a retry row.
 */
public abstract class PagedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of rows from the end at which auto-loading starts. For example, with 20 rows, a
     * request is made once row 18 is the last visible one.
     */
    private static final int THRESHOLD = 2;

    /**
     * Set from outside through setLoading, whereas requested is set only by requestMore.
     */
    private boolean loading;
    private boolean autoLoad;
    private boolean requested;
    protected boolean retry;
    /**
     * Starts true, so the first scroll can request a page before any page has arrived.
     */
    protected boolean hasMore = true;
    private LoadMoreListener loadMoreListener;

    protected PagedAdapter(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // This requires a LinearLayoutManager or one of its subclasses; a missing manager
                // just skips the check.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (autoLoad && manager != null
                        && manager.findLastVisibleItemPosition() >= getItemCount() - THRESHOLD) {
                    requestMore();
                }
            }
        });
    }

    /**
     * Asks for the next page once: not while a page is loading, requested, failed or the last.
     */
    protected void requestMore() {
        if (loading || requested || retry || !hasMore || loadMoreListener == null) {
            return;
        }
        // The flag is set before the listener is called, so scroll events fired during onLoadMore
        // do not request the same page again.
        requested = true;
        loadMoreListener.onLoadMore();
    }

    /**
     * A tap on the retry or "load more" row.
     */
    protected void retryMore() {
        retry = false;
        // The redraw clears the retry button. In auto-load mode the footer switches to a spinner,
        // and then the page is requested.
        notifyDataSetChanged();
        requestMore();
    }

    /**
     * A page arrived, or failed: the next one may be asked for.
     */
    protected void pageDone() {
        // Unlocks requestMore. It does not change retry or hasMore, which the subclass sets
        // itself.
        loading = false;
        requested = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Appends the next page.
     */
    public abstract void setItems(ArrayList page);

    /**
     * Replaces all rows; featured: the first row is the featured article.
     */
    public abstract void updateItems(ArrayList items, boolean featured);

    /**
     * The next page failed: the last row offers a retry.
     */
    public abstract void showRetry();
}
