/*
 * Base for content screens. setup stores a context, which getContext then returns in place of the
 * host's, and subclasses add a section type and title there. initViews binds the pull-to-refresh
 * layout and the state controller. A load starts in loadData, which clears loaded and stamps
 * lastLoadTime, and ends in refreshData, which sets loaded and stops both spinners. onAttach
 * requires the host to be an Activity that implements ArticleDetailsListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.deeplink.TimeUtils;
import app.listeners.ArticleDetailsListener;
import app.res2.DrawableIds;
import app.res2.StringIds;
import app.state.PullRefreshController;

public class BaseFragment extends Fragment {

    /**
     * Seconds from TimeUtils.currentTimeSeconds, set when loadData starts. It stays 0 until the
     * first load.
     */
    public long lastLoadTime;
    private ArticleDetailsListener listener;
    private Context context;
    protected boolean loaded;
    private boolean pendingRefresh;
    /**
     * Stays -1 until a subclass's setup sets a section.
     */
    private int sectionType = -1;
    private PullRefreshController stateHelper;
    public SwipeRefreshLayout swipeRefresh;
    private String titleText = "";
    private int titleResId = -1;

    public ArticleDetailsListener getListener() {
        return this.listener;
    }

    public int getSectionType() {
        return this.sectionType;
    }

    public void setup(Context context) {
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PullRefreshController getStateHelper() {
        // Before initViews, each call builds a new controller that is not stored, so nothing done
        // to it carries over to later calls.
        return this.stateHelper == null ? new PullRefreshController() : this.stateHelper;
    }

    public int getTitleResId() {
        return this.titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public void applyRefreshColors() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), StringIds.refresh_color));
        }
    }

    public void updateRefreshColors() {
        applyRefreshColors();
    }

    public void reloadIfStale() {
        // Reloads once 300 seconds or more have passed since the last load started. For example, a
        // load at 1000 makes 1300 reload but not 1299.
        if (this.lastLoadTime <= TimeUtils.currentTimeSeconds() - 300L) {
            loadData();
        }
    }

    public void resumeRefresh() {
        // Hides the loading state only if showLoading was called and a load has finished since
        // then. The flag clears either way.
        if (this.pendingRefresh && this.loaded) {
            getStateHelper().hideLoading();
        }
        this.pendingRefresh = false;
    }

    public void showLoading() {
        this.pendingRefresh = true;
        getStateHelper().startLoading();
    }

    public void initViews(View view) {
        this.stateHelper = new PullRefreshController(view);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(DrawableIds.swipe_refresh);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that is not an Activity also fails this cast, and that case is rethrown
            // with the same message.
            this.listener = (ArticleDetailsListener) ((Activity) context);
        } catch (ClassCastException unused) {
            throw new ClassCastException(context.toString() + " must implement ActivityListener");
        }
    }

    @Override
    public Context getContext() {
        // Returns the context stored by setup or setContext, not the host's. It is null before
        // either of them runs.
        return this.context;
    }

    protected void refreshData() {
        this.loaded = true;
        // swipeRefresh is used without a check, so initViews must have run first.
        this.swipeRefresh.setRefreshing(false);
        getStateHelper().hideLoading();
    }

    /**
     * Only resets the timing state. Subclasses override this to start the fetch and call it first,
     * so the timestamp gets set.
     */
    public void loadData() {
        this.loaded = false;
        this.lastLoadTime = TimeUtils.currentTimeSeconds();
    }
}
