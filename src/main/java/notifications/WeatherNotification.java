/*
 * Configures the base notification for weather, with resource title and text, the shared news
 * article channel and the article details screen. Being persistent, it gets the two-hour age limit
 * in canShow.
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

public class WeatherNotification extends BaseNotification {

  public WeatherNotification(Context context, Notice data) {
    super(context);

    setData(data);
    setTitle(context.getString(TextIds.weather_notification_title));
    setText(context.getString(TextIds.weather_notification_text));
    setActivityClass(NewsArticleDetailsActivity.class);
    setChannelId(ArticleChannels.newsArticle);
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

  @Override
    public boolean isEnabled() {
    // Shows only while the weather topic setting under the article category is on, besides the
    // global push setting.
    return AppConfig.getInstance().getTopicSetting(NotificationCategories.articleNotificationCategory, PreferenceKeys.notificationWeather).getBoolean();
    }
}
