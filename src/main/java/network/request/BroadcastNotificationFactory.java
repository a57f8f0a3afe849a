/*
 * Handles only the broadcast push type: it builds a DefaultNotification from the notice and also
 * announces the notice's JSON to in-process receivers.
 */
package network.request;

import constants.BroadcastActions;
import constants.PushTypes;

import android.content.Context;
import android.content.Intent;

import app.model.Notice;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import notifications.BaseNotification;
import notifications.DefaultNotification;

public class BroadcastNotificationFactory extends NotificationFactory {
    public BroadcastNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // Besides the notification, this sends a local broadcast with the notice's sender in the
        // "json" extra.
        if (action == PushTypes.broadcast) {
            DefaultNotification notification = new DefaultNotification(context, notice);
            Intent intent = new Intent(BroadcastActions.newsArticleSelritiaNotification);
            intent.putExtra("json", notice.getJson());
            // The broadcast goes out before the notification is returned to the caller.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return notification;
        }

        // Other types get null, and no broadcast is sent.
        return null;
    }
}
