/*
 * Android message handler that holds its activity only through a weak reference, so queued
 * messages do not keep it reachable.
 */
package network.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    private final WeakReference activityRef;

    public ActivityHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // get() returns null once the activity has been garbage collected.
        Activity activity = (Activity)activityRef.get();
    }
}
