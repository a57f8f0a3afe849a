/*
 * Maps push type newsArticle (1) to a NewsArticleNotification built with the factory's context and
 * the notice.
 */
package network.request;

import constants.PushTypes;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.NewsArticleNotification;

/**
 * Builds a NewsArticleNotification only for the newsArticle action. Every other action gets null.
 */
public class NewsArticleNotificationFactory extends NotificationFactory {
    public NewsArticleNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // The notice's contents play no part in the choice; only the action code decides.
        if (action == PushTypes.newsArticle) {
            return new NewsArticleNotification(context, notice);
        }

        return null;
    }
}
