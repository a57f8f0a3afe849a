/*
 * Selritia notification that takes its title, text and the alternative sound from app resources
 * and posts on its own channel. Being persistent, it is still dropped by canShow once older than
 * two hours, and the global push setting still applies.
 */
package notifications;

import constants.ArticleChannels;

import android.content.Context;

import app.core.AppConfig;
import app.model.Notice;
import app.res2.TextIds;
import nl.bralatra.naflibrary.activities.NewsArticleDetailsActivity;

/**
 * Selritia notification on its own selritia channel. It opens NewsArticleDetailsActivity.
 */
public class DefaultNotification extends BaseNotification {

  public DefaultNotification(Context context, Notice data) {
    super(context);

    setData(data);
    setTitle(context.getString(TextIds.selritia_notification_title));
    setText(context.getString(TextIds.selritia_notification_text));
    setActivityClass(NewsArticleDetailsActivity.class);
    setChannelId(ArticleChannels.newsArticleSelritia);
    // Replaces the sound chosen in the base constructor; an id of zero would fall back to the
    // system default sound.
    setSoundResId(AppConfig.getInstance().getNotificationResources().getAlternativeSoundResId());
  }

  @Override
  public boolean isPersistent() {
    return true;
  }

  // Always shown, regardless of topic settings
    @Override
    public boolean isEnabled() {
        return true;
    }
}
