/*
 * Builds and posts Android notifications for a Notice, with subclasses supplying the title, text,
 * target activity, channel and the enabled check. A caller checks canShow, which applies an age
 * limit for persistent notices and then the global push and per-type settings, and then calls
 * show. show loads the notice image through Glide when it has URLs and hands the bitmap, or null,
 * to showNotification, which registers this instance in the AppConfig list and posts it. On
 * Android 7.0 and later each notice gets its own random id under a group summary at id 1; on older
 * versions one inbox-style notification at id 1 lists every registered notice and is replaced on
 * each post.
 */
package notifications;

import constants.NotificationCategories;
import constants.PreferenceKeys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.AppConfig;
import app.core.Logger;
import app.deeplink.StringUtils;
import app.listeners.ImageLoadListener;
import app.model.Image;
import app.model.Notice;
import prefs.PreferenceStore;
import app.res2.StringIds;
import app.res2.TextIds;

import java.util.Random;

import nl.bralatra.naflibrary.receivers.NotificationClearReceiver;

public abstract class BaseNotification {

  /**
   * Sent as the "intent-type" extra of the content intent; it stays empty unless setIntentType is
   * called.
   */
  private String intentType;
  private String text;
  private String title;
  /**
   * Starts as "default" and gains the stored channel version suffix only through setChannelId,
   * which every subclass shown calls.
   */
  private String channelId;
  /**
   * Zero means no custom sound resource, so the system default notification sound is used when
   * sound is on.
   */
  private int soundResId;

  /**
   * Every instance keeps this same key, so on Android 7.0 and later all posts bundle under the
   * summary posted with that key.
   */
  private String groupKey;
  private int smallIconResId;
  private int colorResId;

  /**
   * Fetched again right before each post, so it holds a manager only after showNotification has
   * run.
   */
  private NotificationManager notificationManager;

  public Notice getData() {
    return data;
  }

  /**
   * Must be set before canShow or show; its time, summary and image drive the age check, the text
   * and the large icon, and it travels as the "notification-data" extra.
   */
  private Notice data;
  /**
   * When null, showNotification returns before anything is registered or posted.
   */
  private Class activityClass;
  private Context context;

  /**
   * When true, canShow rejects notices older than two hours.
   */
  public abstract boolean isPersistent();

  // check if enabled
  public abstract boolean isEnabled();

  /**
   * True below API 24, Nougat, where bundled notification groups are not available, so one
   * combined inbox-style notification is used instead.
   */
  public boolean isPreNougat() {
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return true;
    }
    return false;
  }

  public BaseNotification(Context context) {
    this.channelId = "default";
    this.groupKey = "default";

    this.context = context;
   // Sound and small icon come from the app-wide notification resources; subclasses may replace
   // the sound afterwards.
   setSoundResId(AppConfig.getInstance().getNotificationResources().getSoundResId());
   this.smallIconResId = AppConfig.getInstance().getNotificationResources().getSmallIconResId();
    this.colorResId = StringIds.notification_color;
    this.intentType = "";
  }

  private boolean isPreferenceEnabled() {
    return AppConfig.getInstance().getSetting(NotificationCategories.generalCategory, PreferenceKeys.notificationPush).getBoolean();
  }

  /**
   * Turns the builder into the pre-Nougat combined notification, counting and listing every
   * notification stored in AppConfig, including the one just added by showNotification. Example:
   * with three stored, the big title and summary text both read "3 " plus the plural text and
   * three lines follow; with one, the title uses the singular text and no summary text is set;
   * with none, the none text replaces the plural text set just before.
   */
  private NotificationCompat.Builder buildSummary(NotificationCompat.Builder builder) {
    int count = AppConfig.getInstance().getNotifications().size();
    String notificationsCount = String.valueOf(count);

    String summary = null;
    if (count == 1) {
      summary = notificationsCount + " " + context.getString(TextIds.notification_single);
    } else {
      summary = notificationsCount + " " +context.getString(TextIds.notification_multiple);
    } if (count == 0) {
      summary = context.getString(TextIds.notification_none);
    }

    NotificationCompat.InboxStyle inboxStyle =
        new NotificationCompat.InboxStyle(builder)
            .setBigContentTitle(summary);

    if (count > 1) {
      inboxStyle.setSummaryText(summary);
    }

    // Each stored entry is cast to BaseNotification, so the list must hold only instances of this
    // class.
    for (int i = 0; i < AppConfig.getInstance().getNotifications().size(); i++) {
      inboxStyle.addLine(buildSummaryLine((BaseNotification) AppConfig.getInstance().getNotifications().get(i)));
    }

    // The group key set in showNotification is replaced by an empty one and its sub text is
    // cleared, so the per-notice text appears only in the inbox lines.
    builder.setGroup("").setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL).setSubText(null).setStyle(inboxStyle);

    return builder;
  }

  // Clear notification event
  private PendingIntent createClearIntent() {
    // Uses request code 0 and the same receiver for every instance, so all of them share one
    // broadcast PendingIntent that fires when a notification is dismissed.
    Intent resultIntent = new Intent(context, NotificationClearReceiver.class);
    return PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Posts the group summary at the fixed id 1, so repeated calls replace it rather than stacking.
   * The count is of the notifications already active in the status bar before the new child is
   * posted, so it can include this summary itself. Example: two active entries give "2 " plus the
   * plural text as title, text, ticker and sub text.
   */
  private void showGroupNotification() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      throw new RuntimeException(
          "Could not run this function on device because SDK version is too low.");
    }

    StringUtils.toPlainText(getData().getSummary());

    notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
    int count = activeNotifications.length;
    String notificationsCount = String.valueOf(count);

    String summary = null;
    if (count == 1) {
      summary = notificationsCount + " " + context.getString(TextIds.notification_single);
    } else {
      summary = notificationsCount + " " +context.getString(TextIds.notification_multiple);
    }

    PendingIntent resultPendingIntent = createContentIntent();
    PendingIntent clearPendingIntent = createClearIntent();

    // setGroupSummary with the shared group key makes this the parent that the system shows over
    // the child notifications.
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context, channelId)

            .setSubText(summary)
            .setContentTitle(summary)
            .setTicker(summary)
            .setContentText(summary)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(resultPendingIntent)
            .setDeleteIntent(clearPendingIntent)
            .setAutoCancel(true)
            .setGroup(groupKey)
            .setGroupSummary(true)
           .setColor(ContextCompat.getColor(context, colorResId))
            .setSmallIcon(smallIconResId)
           .setLights(ContextCompat.getColor(context, colorResId), 500, 2000);

    // When the sound setting is off, no sound is set on the builder at all.
    if (AppConfig.getInstance().getSetting(NotificationCategories.generalCategory, PreferenceKeys.notificationSound).getBoolean()) {
      if (getSoundResId() != 0) {
        builder.setSound(
            Uri.parse(
                "android.resource://"
                    + context.getPackageName()
                    + "/"
                    + getSoundResId()));
      } else {
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
      }
    }

    // vibration settings
    builder.setDefaults(
        (AppConfig.getInstance().getSetting(NotificationCategories.generalCategory, PreferenceKeys.notificationVibrate).getBoolean()
                ? Notification.DEFAULT_VIBRATE
                : 0));

    Notification group = builder.build();

      notificationManager.notify(1, group);
  }

  /**
   * On Nougat and later a random request code gives each notification its own PendingIntent, so
   * each keeps its own notice extras. Before Nougat the code is always 0 and FLAG_UPDATE_CURRENT
   * overwrites the extras of the existing intent, so the single combined notification opens the
   * latest notice.
   */
  private PendingIntent createContentIntent() {
    int requestCode = !isPreNougat() ? (new Random().nextInt()) : 0;

    Intent resultIntent = new Intent(context, activityClass);
    resultIntent.putExtra("intent-type", intentType);
    resultIntent.putExtra("notification-data", getData());

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    // Places the target activity's declared parent activities beneath it, so back navigation from
    // the opened notice goes up through them.
    stackBuilder.addNextIntentWithParentStack(resultIntent);
    return stackBuilder.getPendingIntent(
        requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Requires data to be set; a null bitmap only means no large icon.
   */
  private void showNotification(Bitmap bitmap) {
    if (activityClass == null) {
      return;
    }

    PendingIntent resultPendingIntent = createContentIntent();
    PendingIntent clearPendingIntent = createClearIntent();

    String summary = StringUtils.toPlainText(getData().getSummary());

    // The content title is the notice summary as plain text, while the subclass title becomes the
    // content text and ticker and the subclass text becomes the sub text.
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(context, channelId)

            .setContentTitle(summary)
            .setTicker(title)
            .setContentText(title)
            .setSubText(getText())
            .setWhen(System.currentTimeMillis())
            .setContentIntent(resultPendingIntent)
            .setDeleteIntent(clearPendingIntent)
            .setAutoCancel(true)
            .setGroup(groupKey)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            .setColor(ContextCompat.getColor(context, colorResId))
            .setSmallIcon(smallIconResId)
            .setLights(ContextCompat.getColor(context, colorResId), 500, 2000)
       .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

    if (bitmap != null) {
      builder.setLargeIcon(bitmap);
    }

    // sound settings
    if (AppConfig.getInstance().getSetting(NotificationCategories.generalCategory, PreferenceKeys.notificationSound).getBoolean()) {

      if (getSoundResId() != 0) {
        builder.setSound(
            Uri.parse(
                "android.resource://"
                    + context.getPackageName()
                    + "/"
                    + getSoundResId()));
      } else {
        // Default notification sound
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
      }
    }

    // vibration settings
    builder.setDefaults(
        (AppConfig.getInstance().getSetting(NotificationCategories.generalCategory, PreferenceKeys.notificationVibrate).getBoolean()
                ? Notification.DEFAULT_VIBRATE
                : 0));

    // Registered before either branch, so the pre-Nougat summary counts and lists this notice too.
    AppConfig.getInstance().addNotification(this);

    notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    if(!isPreNougat()) {
      // The summary is posted before the child, so the child joins an existing group.
      showGroupNotification();

      Notification notification = builder.build();

      // A random id keeps each child separate; two posts collide only if the random values match.
      int notificationId = (new Random().nextInt());
      notificationManager.notify(notificationId, notification);
    } else {

      Notification notification = buildSummary(builder).build();

      notificationManager.notify(1, notification);
    }
  }

  /**
   * Glide is started on the main thread, so the request is posted there and this method returns at
   * once; the image arrives later through the listener, onNoImage on failure and onImageLoaded
   * with a bitmap sized for a 100 by 100 target.
   */
  private Bitmap loadImage(final String url, ImageLoadListener listener) {
    Bitmap bitmap = null;
    try {
      //Post to main thread
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          com.bumptech.glide.Glide.with(context)
              .asBitmap()
              .load(url)
              .into(new CustomTarget<Bitmap>(100, 100) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                  listener.onNoImage();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  onBitmapReady(resource, transition);
                }

                public void onBitmapReady(Bitmap image, Transition<? super Bitmap> glideAnimation) {
                  listener.onImageLoaded(image);
                }
              });
        }
      });
    } catch (Exception exception) {
      Logger.logException(exception);
    }
    return bitmap;
  }

  /**
   * Builds one inbox line: the item's text in bold, two spaces, then its plain-text summary.
   * Example: text "Sports" and summary "Match won" give "Sports  Match won" with the first 6
   * characters bold. Null or empty text leaves only the summary, and a null item falls back to
   * this instance's own text.
   */
  private SpannableString buildSummaryLine(BaseNotification item) {
    SpannableString summary;
    String category;
    if (item != null) {

      category = item.getText();
      String notificationSummary = StringUtils.toPlainText(item.getData().getSummary());

      if (category != null && category.length() > 0) {
        summary = new SpannableString(String.format("%s  %s", category, notificationSummary));
        summary.setSpan(new StyleSpan(Typeface.BOLD), 0, category.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      else {
        summary = new SpannableString(notificationSummary);
      }
    } else {
      summary = new SpannableString(text);
    }
    return summary;
  }

  /**
   * Checks run in order: the age limit for persistent notices, the global push preference, then
   * the subclass's own enabled check; the first false result stops the notification.
   */
  public boolean canShow() {

    if(isPersistent()) {
      long currentTimestamp = System.currentTimeMillis();
      // The notice time is in seconds; a value of 0 skips the age check.
      Long time = data.getTime(); // seconds to millisecond
      // Example: now is 10,000,000,000 ms and time is 9,992,000 s, giving 9,992,000,000 ≤
      // 9,992,800,000. The notice is over two hours old and is rejected.
      if (time * 1000 <= currentTimestamp - (1000 * 60 * 60 * 2) && time != 0) { // 2 hours
        return false;
      }
    }

    if(!isPreferenceEnabled()) {
      return false;
    }

    if(!isEnabled()) {
      return false;
    }

    return true;
  }

  /**
   * Either listener callback posts the notification, so a failed image load still shows it, only
   * without a large icon.
   */
  public void show() {
    // The large icon is this notice's own image.
    Image source = getData().getImage();
    if(source != null && source.hasUrls()) {
      // Uses the "medium" size URL of the notice image.
      loadImage(source.getUrl("medium"), new ImageLoadListener() {
        @Override
        public void onNoImage() {
          showNotification(null);
        }

        @Override
        public void onImageLoaded(Bitmap bitmap) {
          showNotification(bitmap);
        }
      });
    } else {
      showNotification(null);
    }
  }

  public String getChannelId() {
    return channelId;
  }

  public String getText() {
    return text;
  }

  public int getSoundResId() {
    return soundResId;
  }

  /**
   * Example: a channel "news" with stored version 3 becomes "news_3"; with no stored version it
   * becomes "news_0".
   */
  public void setChannelId(String channelId) {
    // channel id is suffixed with the stored channels version
    this.channelId = channelId + "_" + (new PreferenceStore(context).getInt("notification_channels_version", 0));
  }

  public void setActivityClass(Class activityClass) {
    this.activityClass = activityClass;
  }

  public void setData(Notice data) {
    this.data = data;
  }

  public void setIntentType(String intentType) {
    this.intentType = intentType;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setSoundResId(int soundResId) {
    this.soundResId = soundResId;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
