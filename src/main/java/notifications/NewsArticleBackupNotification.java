/*
 * Configures the base notification as a news backup with the same title, text, channel, target
 * screen and topic setting as NewsArticleNotification. Being persistent, it gets the two-hour age
 * limit in canShow.
 */
package notifications;

import constants.NotificationCategories;
import constants.PreferenceKeys;
import constants.ArticleChannels;

import android.content.Context;

import app.core.AppConfig;
import app.model.Notice;
import app.res2.TextIds;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;

public class NewsArticleBackupNotification extends BaseNotification {

  public NewsArticleBackupNotification(Context context, Notice data) {
    super(context);

    setData(data);
    setTitle(context.getString(TextIds.news_notification_title));
    setText(context.getString(TextIds.news_notification_text));
    setActivityClass(NewsArticleDetailsActivity.class);
    setChannelId(ArticleChannels.newsArticle);
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    // Reads the latest-news topic key, the same one NewsArticleNotification reads, so one switch
    // controls both.
    return AppConfig.getInstance().getTopicSetting(NotificationCategories.articleNotificationCategory, PreferenceKeys.notificationNewsLatest).getBoolean();
  }
}
