/*
 * Base activity for the app's screens, which lays state overlays over the window content and loads
 * the screen's ad bars. A form screen calls initLoader and a content screen calls setupContent.
 * Each call inflates an overlay and replaces the matching controller that getLoader or
 * getContentState returns. Ad bars given through setInfoBars get a load call on every resume.
 */
package activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ads.InfoBar;
import app.state.PullRefreshController;
import nl.bralatra.twente112.R;

/**
 * Base of the app's screens: an AppCompatActivity that sets its own Toolbar, with a loading,
 * progress and error overlay laid over its content.
 */
public class ToolbarActivity extends AppCompatActivity {
    /**
     * Both fields are set to this activity in onCreate, so they are null before super.onCreate
     * returns.
     */
    public Activity activity;
    public Context context;

    /**
     * These are no-argument controllers with no overlay view until initLoader or setupContent
     * replaces them.
     */
    private PullRefreshController loader = new PullRefreshController();
    private PullRefreshController contentState = new PullRefreshController();
    /**
     * Kept so that text set before initLoader is applied to the overlay once it exists.
     */
    private String loaderText = "";
    /**
     * Empty until setInfoBars is called, so onResume loads nothing on screens without ad bars.
     */
    private InfoBar[] infoBars = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = this;
    }

    /**
     * Forms resize with the keyboard so their fields stay reachable.
     */
    public void initForm() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The overlay is inflated with attachToRoot false and then added, so it becomes the last child
     * of the content frame and draws above the layout. Every call adds one more overlay, so a
     * screen that calls both initLoader and setupContent has two.
     */
    private PullRefreshController addOverlay() {
        ViewGroup content = findViewById(android.R.id.content);
        View overlay = getLayoutInflater().inflate(R.layout.state_overlay, content, false);
        content.addView(overlay);
        return new PullRefreshController(overlay);
    }

    /**
     * The loader of a form screen: shown while a request is sent, with a retry on failure.
     */
    public void initLoader() {
        this.loader = addOverlay();
        this.loader.setText(loaderText);
    }

    public void setLoaderText(String text, boolean showNow) {
        this.loaderText = text;
        // Both the stored text and the current controller are updated, so the text survives a
        // later initLoader.
        this.loader.setText(text);
        if (showNow) {
            this.loader.show();
        }
    }

    public PullRefreshController getLoader() {
        return loader;
    }

    /**
     * The content state of a content screen: loading, upload progress, error with retry.
     */
    public void setupContent() {
        this.contentState = addOverlay();
    }

    public PullRefreshController getContentState() {
        return contentState;
    }

    public void loadData() {
        contentState.showLoading();
    }

    public void setToolbarTitle(String title, boolean subtitle) {
        if (getSupportActionBar() == null) {
            // Without a support action bar the window title is used, and the subtitle flag has no
            // effect.
            setTitle(title);
        } else if (subtitle) {
            getSupportActionBar().setSubtitle(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * The screen's ad bars, top and bottom: each bar the screen has not loaded itself loads when
     * the screen comes to the front.
     */
    public void setInfoBars(InfoBar top, InfoBar bottom) {
        this.infoBars = new InfoBar[] {top, bottom};
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, but InfoBar.load returns early once its banner exists, so
        // each bar loads only once.
        for (InfoBar bar : infoBars) {
            bar.load();
        }
    }

    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }
}
