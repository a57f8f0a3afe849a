/*
 * Controls a state overlay by toggling the visibility of child views looked up once; every
 * operation tolerates missing views because each lookup may be null and each change goes through a
 * null-checked helper. Many public names are aliases that forward to startLoading, hideLoading or
 * setRetryListener.
 */
package app.state;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nl.bralatra.twente112.R;

/**
 * The loading, progress and error overlay inside a root view (layout state_overlay): shows one of
 * them over the content, or none. Works on roots without these views, and detached as a no-op.
 */
public class PullRefreshController {
    private final View loadingView;
    private final View errorView;
    private final TextView loadingText;
    private final ProgressBar progressBar;
    private final Button retryButton;

    public PullRefreshController() {
        // With no root every view is null, so all methods do nothing.
        this(null);
    }

    public PullRefreshController(View root) {
        // Views are looked up once here; a root lacking an id leaves that field null for the
        // controller's lifetime.
        this.loadingView = root == null ? null : root.findViewById(R.id.state_loading);
        this.errorView = root == null ? null : root.findViewById(R.id.state_error);
        this.loadingText = root == null ? null : (TextView) root.findViewById(R.id.state_loading_text);
        this.progressBar = root == null ? null : (ProgressBar) root.findViewById(R.id.state_progress);
        this.retryButton = root == null ? null : (Button) root.findViewById(R.id.state_retry);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void startLoading() {
        show(errorView, false);
        // The progress bar is hidden on each start; showProgressBar must be called after
        // startLoading to show it.
        show(progressBar, false);
        show(loadingView, true);
    }

    public void hideLoading() {
        show(loadingView, false);
        show(errorView, false);
    }

    public void stopLoading() {
        hideLoading();
    }

    public void showError() {
        // The progress bar is not touched when the error shows.
        show(loadingView, false);
        show(errorView, true);
    }

    public void setRetryListener(View.OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    public void setOnRefreshListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    public void setText(String text) {
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    // The names the screens' loader uses.
    public void show() {
        startLoading();
    }

    public void hide() {
        hideLoading();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    // The names the screens' content state uses.
    public void showLoading() {
        startLoading();
    }

    public void showContent() {
        hideLoading();
    }

    public void showProgressBar() {
        show(progressBar, true);
    }

    public void setProgress(float percent) {
        if (progressBar != null) {
            // Rounds to the nearest int, so 42.5 becomes 43 and 42.4 becomes 42; the bar's maximum
            // is not set here.
            progressBar.setProgress(Math.round(percent));
        }
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }
}
