package network.request;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;

public abstract class RequestFactory {
    protected Context context;

    public RequestFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the notification for this action, or null when this factory does not handle it.
     */
    public abstract BaseNotification createHandler(int action, Notice notice);
}
