/*
 * Maps push type localNews (4) to a LocalNewsNotification built with the context the factory
 * holds.
 */
package network.request;

import constants.PushTypes;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.LocalNewsNotification;

/**
 * Only the localNews action yields a LocalNewsNotification. Every other action gets null.
 */
public class LocalNewsNotificationFactory extends NotificationFactory {
    public LocalNewsNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // The notice is not inspected here; only the action picks the result.
        if (action == PushTypes.localNews) {
            return new LocalNewsNotification(context, notice);
        }

        return null;
    }
}
