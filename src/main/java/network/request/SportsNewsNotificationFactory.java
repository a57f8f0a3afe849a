/*
 * Maps push type sportsNews (5) to a SportsNewsNotification built from the notice with the
 * factory's context.
 */
package network.request;

import constants.PushTypes;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.SportsNewsNotification;

/**
 * Builds a SportsNewsNotification only for the sportsNews action. Every other action returns null.
 */
public class SportsNewsNotificationFactory extends NotificationFactory {
    public SportsNewsNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // Compared by value against the action; the notice is not inspected before it is handed
        // over.
        if (action == PushTypes.sportsNews) {
            return new SportsNewsNotification(context, notice);
        }

        return null;
    }
}
