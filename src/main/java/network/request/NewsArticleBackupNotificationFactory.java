/*
 * Maps push type newsArticleBackup (2) to a NewsArticleBackupNotification made from the notice and
 * the stored context.
 */
package network.request;

import constants.PushTypes;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.NewsArticleBackupNotification;

/**
 * Builds a NewsArticleBackupNotification only for the newsArticleBackup action. Every other action
 * returns null.
 */
public class NewsArticleBackupNotificationFactory extends NotificationFactory {
    public NewsArticleBackupNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // Type 2 only; the plain newsArticle type 1 is answered by NewsArticleNotificationFactory,
        // not here.
        if (action == PushTypes.newsArticleBackup) {
            return new NewsArticleBackupNotification(context, notice);
        }

        return null;
    }
}
