/*
 * Base of the per-type push factories: each keeps the context given at construction and turns one
 * push type plus its Notice into a notification.
 */
package network.request;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;

public abstract class NotificationFactory {
    protected Context context;

    public NotificationFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the notification for this action, or null when this factory does not handle it.
     */
    public abstract BaseNotification createNotification(int action, Notice notice);
}
