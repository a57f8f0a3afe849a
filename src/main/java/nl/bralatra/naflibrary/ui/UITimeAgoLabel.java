/*
 * Shows a timestamp as relative time and rewrites it once a minute while the view is attached to a
 * window.
 */
package nl.bralatra.naflibrary.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import formatters.TimeAgoFormatter;

public class UITimeAgoLabel extends AppCompatTextView {

    /**
     * Starts at 0, which is what a tick formats if setTimestamp was never called.
     */
    private Long timestamp = 0L;
    private Handler refreshHandler;
    private Runnable refreshTask;

    public UITimeAgoLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a fresh main-thread handler and a task that reposts itself every 60000 ms,
     * so the text keeps refreshing until onDetachedFromWindow removes the task.
     */
    private void startRefreshing() {
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshTask = new Runnable() {
            @Override
            public void run() {
                setText(new TimeAgoFormatter(getContext()).format(timestamp));
                refreshHandler.postDelayed(refreshTask, 1000 * 60);
            }
        };
        refreshHandler.postDelayed(refreshTask, 1000 * 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefreshing();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;

        // Formats right away rather than waiting up to a minute for the next tick.
        setText(new TimeAgoFormatter(getContext()).format(timestamp));
    }
}
