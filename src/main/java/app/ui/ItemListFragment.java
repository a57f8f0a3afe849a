/*
 * Paged list of feed items. loadData resets the load state and calls loadItems(false), which asks
 * NewsListRequest for the first page. That page replaces items and goes to refreshNewItems, which
 * fetches a featured list, puts its first article at the top and ends the load through
 * refreshData. When the adapter asks for more, loadItems(true) runs 500 ms later and passes
 * latestTime, the timestamp of the last article received, as the paging cursor. The adapter's
 * loading flag keeps requests from overlapping, and pull-to-refresh and the retry button both
 * restart from the first page.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ItemAdapter;
import callbacks.DataCallback;
import callbacks.ErrorCallback;
import core.AppState;
import app.deeplink.ItemConverter;
import app.deeplink.ViewTracker;
import app.listeners.LoadMoreListener;
import app.model.Article;
import app.news.FeaturedListRequest;
import app.news.NewsListRequest;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import constants.ContentTypes;

import java.util.ArrayList;

import nl.bralatra.naflibrary.ui.LinearLayoutManagerWrapper;

public class ItemListFragment extends BaseFragment {
    private ItemAdapter adapter;
    private String feedUrl = "";
    /**
     * Replaced whole by each page result. The featured article, when one is found, is inserted at
     * index 0 of this same list.
     */
    private ArrayList items = new ArrayList();
    /**
     * Timestamp of the last article in the newest page, sent as the cursor for the next page. 0
     * means start from the top.
     */
    private long latestTime = 0;
    private RecyclerView recyclerView;

    private void loadNextPage() {
        loadItems(true);
    }

    /**
     * An empty list skips the featured request and ends the load. Otherwise success and failure
     * both end in refreshData(), which stops the spinner.
     */
    private void refreshNewItems(ArrayList list) {
        if (list.size() != 0) {
            FeaturedListRequest featuredListRequest = new FeaturedListRequest();
            featuredListRequest.setSuccessCallback(new DataCallback() {
                @Override
                public void onResult(Object... results) {
                    // When no article comes back, the list is shown unchanged and the adapter is
                    // told that nothing was prepended.
                    Article article = (Article) ItemConverter.firstArticle((ArrayList) results[0]);
                    if (article != null) {
                        ItemListFragment.this.items.add(0, article);
                    }
                    ItemListFragment.this.adapter.updateItems(ItemListFragment.this.items, article != null);
                }

                @Override
                public void onComplete() {
                    ItemListFragment.this.refreshData();
                }
            });
            featuredListRequest.setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(String message) {
                    // Clears the adapter's loading flag so later loads are not blocked, then shows
                    // the error state.
                    ItemListFragment.this.adapter.setLoading(false);
                    ItemListFragment.this.refreshData();
                    ItemListFragment.this.getStateHelper().showError();
                }
            });
            featuredListRequest.bindActivity(getActivity());
            featuredListRequest.loadFeatured(getFeedUrl());
        } else if (getActivity() != null) {
            // An empty page ends the load too, so the spinner stops and later loads are taken.
            this.adapter.updateItems(list, false);
            // refreshData touches views, so it runs on the UI thread.
            getActivity().runOnUiThread(this::refreshData);
        }
    }

    private void loadItems(final boolean loadMore) {
        if (getActivity() != null) {
            new ViewTracker(getActivity()).track(this.feedUrl, getActivity().getTitle().toString(), ContentTypes.feed);
        }
        // A fresh load resets the cursor so the first page is requested.
        if (!loadMore) {
            this.latestTime = 0;
        }
        // Until onCreateView creates the adapter there is nothing to load into, so earlier calls stop here.
        if (this.adapter == null) {
            return;
        }
        // A call made while a request is in flight is dropped, not queued.
        if (!this.adapter.isLoading()) {
            this.adapter.setLoading(true);
            NewsListRequest newsListRequest = new NewsListRequest();
            newsListRequest.setSuccessCallback(new DataCallback() {
                @Override
                public void onResult(Object... results) {
                    // After this, items holds only the page just received.
                    ItemListFragment.this.items = (ArrayList) results[0];
                    if (loadMore) {
                        ItemListFragment.this.adapter.setItems(ItemListFragment.this.items);
                    } else {
                        ItemListFragment.this.refreshNewItems(ItemListFragment.this.items);
                    }
                    // The cursor moves to this page's last article. For example, a page ending in
                    // an article stamped 5000 makes the next page request pass 5000. If no article
                    // is found, the old cursor stays.
                    Article article = (Article) ItemConverter.lastArticle(ItemListFragment.this.items);
                    if (article != null) {
                        ItemListFragment.this.latestTime = article.getTimestamp();
                    }
                    Log.v("latestTime", ItemListFragment.this.latestTime+"");
                }
            });
            newsListRequest.setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(String message) {
                    // swipeRefresh is used without a check, so this relies on initViews having
                    // run.
                    ItemListFragment.this.swipeRefresh.setRefreshing(false);
                    // A failed next page shows a retry entry and keeps the current list. A failed
                    // first load clears the loading flag and shows the error state instead.
                    if (loadMore) {
                        ItemListFragment.this.adapter.showRetry();
                    } else {
                        ItemListFragment.this.adapter.setLoading(false);
                        ItemListFragment.this.getStateHelper().hideLoading();
                        ItemListFragment.this.getStateHelper().showError();
                    }
                }
            });
            newsListRequest.bindActivity(getActivity());
            if (loadMore) {
                newsListRequest.loadList(getFeedUrl(), this.latestTime, true);
            } else {
                newsListRequest.loadList(getFeedUrl(), 0L, true);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        loadItems(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            updateAutoRefresh(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutIds.fragment_item_list, viewGroup, false);
        initViews(root);
        this.recyclerView = (RecyclerView) root.findViewById(DrawableIds.recycler_view);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false));
        // Starts empty. Rows arrive through updateItems or setItems from the request callbacks.
        this.adapter = new ItemAdapter(getActivity(), this.recyclerView, new ArrayList());
        this.adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The handler uses the looper of the thread that calls onLoadMore, and the next
                // page is requested 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ItemListFragment.this.loadNextPage();
                    }
                }, 500L);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ItemListFragment.this.loadData();
            }
        });
        updateRefreshColors();
        getStateHelper().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads from the first page, then tells the host through the listener set
                // in onAttach.
                ItemListFragment.this.loadData();
                ItemListFragment.this.getListener().onRetry();
            }
        });
        // The first load starts only once the adapter exists, so loadItems does not stop at its
        // adapter check.
        loadData();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the adapter doesn't exist yet this does nothing; onStart calls it again.
        updateAutoRefresh(context);
    }

    private String getFeedUrl() {
        return this.feedUrl;
    }

    public void updateAutoRefresh(Context context) {
        // Auto-loading is switched on only for non-premium users. Nothing in this class switches
        // it off.
        if (this.adapter != null && !AppState.get().getSettings().isPremium()) {
            this.adapter.setAutoLoad(true);
        }
    }
}
