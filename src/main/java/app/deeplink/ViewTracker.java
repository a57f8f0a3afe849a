/*
 * Sends Firebase analytics events through AnalyticsConnectorImpl. Screen views carry the screen
 * name and the activity's simple class name; content selections carry id, name and content type.
 * trackView and the one-argument track lead to trackScreen, and trackContent leads to the
 * three-argument track. Every event passes through log with the origin "app".
 */
package app.deeplink;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import analytics.AnalyticsConnectorImpl;

/**
 * Tracks what the reader looks at: screens and content, as analytics events.
 */
public class ViewTracker {
    private final Activity activity;

    public ViewTracker(Activity activity) {
        this.activity = activity;
    }

    public void trackScreen(String screen) {
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        params.putString("screen_class", activity.getClass().getSimpleName());
        log("screen_view", params);
    }

    public void trackView(String screen) {
        trackScreen(screen);
    }

    public void track(String screen) {
        trackScreen(screen);
    }

    public void track(String id, String title, String contentType) {
        Bundle params = new Bundle();
        params.putString("item_id", id);
        params.putString("item_name", title);
        params.putString("content_type", contentType);
        log("select_content", params);
    }

    public void trackContent(String uid, String title, String contentType) {
        track(uid, title, contentType);
    }

    private void log(String name, Bundle params) {
        // Uses the default FirebaseApp, so Firebase must already be initialised or getInstance
        // throws. The connector is looked up again for each event.
        FirebaseApp app = FirebaseApp.getInstance();
        AnalyticsConnectorImpl.getInstance(app, activity, app.get(Subscriber.class)).logEvent("app", name, params);
    }
}
