/*
 * Process-wide singleton holding the application context, the preferences and the notification
 * setup. init builds a fresh instance and then registers the settings groups, their items and the
 * system channels in order. Screens read settings, permissions and the notification factories
 * through getInstance. Metering, Settings and NotificationResources return fixed values.
 * Notifications shown are tracked so that shouldShow can refuse a notification that conflicts with
 * one already shown.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import app.deeplink.NotificationList;
import app.deeplink.NotificationChannels;
import app.model.ChannelGroupItem;
import app.model.ChannelItem;
import channel.ChannelSpec;
import channelgroup.GroupSpec;
import constants.AnalyticsTopics;
import constants.ArticleChannels;
import constants.NotificationCategories;
import constants.NotificationTypes;
import constants.PreferenceKeys;
import constants.VisibilityFlags;
import types.ChannelIds;
import app.factory.AccountNotificationFactory;
import network.request.BroadcastNotificationFactory;
import network.request.LocalNewsNotificationFactory;
import network.request.NewsArticleBackupNotificationFactory;
import network.request.NewsArticleNotificationFactory;
import network.request.NotificationFactory;
import network.request.SportsNewsNotificationFactory;
import network.request.WeatherNotificationFactory;
import nl.bralatra.twente112.R;
import notifications.BaseNotification;
import prefs.PreferenceStore;
import types.AccessLevels;

/**
 * The app-wide configuration: the application context, the stored preferences, the settings the
 * screens read, the notification settings with their system channels, and the notifications shown.
 * Set up by the Application before any screen, service or receiver runs.
 */
public class AppConfig {
    /** Version of the system notification channels; their ids end in "_" and it. */
    private static final int CHANNELS_VERSION = 1;
    /**
     * Null until init runs; getInstance returns whatever init last assigned.
     */
    private static AppConfig instance;

    private final Context context;
    private final PreferenceStore preferences;
    private final Metering metering = new Metering();
    private final Settings settings = new Settings();
    private final NotificationResources notificationResources = new NotificationResources();
    private final NotificationList notifications = new NotificationList();
    private NotificationChannels channels;
    private ArrayList shelf = new ArrayList();

    private AppConfig(Context context) {
        // The application context is preferred so that the singleton does not hold on to an
        // Activity. The given context is used only when the application context is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = new PreferenceStore(this.context);
    }

    /**
     * Each call replaces the instance and registers the channels again.
     */
    public static synchronized void init(Context context) {
        instance = new AppConfig(context);
        instance.createChannels();
    }

    /**
     * The notification settings, in two groups: the general switches, and the news topics with
     * their system channels (plus the account and live-blog channels).
     */
    private void createChannels() {
        channels = new NotificationChannels(context);
        // Called with the current version before any group, item or channel is added.
        channels.migrateChannels(CHANNELS_VERSION);
        String general = NotificationCategories.generalCategory;
        String topics = NotificationCategories.articleNotificationCategory;
        // The general group has no GroupSpec, and its items have no ChannelSpec, so these are
        // switches without system channels of their own.
        channels.addGroup(new ChannelGroupItem(general, null));
        // The fourth argument is true for every item except dark mode.
        channels.addItem(new ChannelItem(PreferenceKeys.notificationPush, context.getString(R.string.setting_push), "", true, null), general);
        channels.addItem(new ChannelItem(PreferenceKeys.notificationSound, context.getString(R.string.setting_sound), "", true, null), general);
        channels.addItem(new ChannelItem(PreferenceKeys.notificationVibrate, context.getString(R.string.setting_vibrate), "", true, null), general);
        channels.addItem(new ChannelItem(PreferenceKeys.generalDarkMode, context.getString(R.string.setting_dark_mode), "", false, null), general);
        channels.addGroup(new ChannelGroupItem(topics, new GroupSpec(NotificationTypes.article, context.getString(R.string.channelGroupName))));
        // Only the latest-news item carries a ChannelSpec, so it is the only topic item here that
        // gets its own system channel.
        channels.addItem(new ChannelItem(PreferenceKeys.notificationNewsLatest, context.getString(R.string.news_notification_title),
                AnalyticsTopics.newArticleTopic, true, channelSpec(ArticleChannels.newsArticle, R.string.news_notification_title, null)), topics);
        channels.addItem(new ChannelItem(PreferenceKeys.notificationLocalNews, context.getString(R.string.local_news_notification_title),
                "android_news_local", true, null), topics);
        channels.addItem(new ChannelItem(PreferenceKeys.notificationSports, context.getString(R.string.sports_notification_title),
                "android_news_sports", true, null), topics);
        // shelf holds the list returned by the last addItem call. Before createChannels it is an
        // empty list.
        shelf = channels.addItem(new ChannelItem(PreferenceKeys.notificationWeather, context.getString(R.string.weather_notification_title),
                "android_news_weather", true, null), topics);
        // Created directly rather than as an item, so the account channel belongs to no settings
        // group. Its id is built by channelSpec.
        channels.createChannel(channelSpec(ChannelIds.account, R.string.title, null));
        channels.createChannel(channelSpec(ArticleChannels.newsArticleSelritia, R.string.selritia_notification_title,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + notificationResources.getAlternativeSoundResId())));
    }

    /**
     * The version is appended to the id, so with CHANNELS_VERSION 1 an id "x" becomes "x_1". Every
     * channel here shares the article notification type, the description and the color.
     */
    private ChannelSpec channelSpec(String id, int name, Uri sound) {
        return new ChannelSpec(id + "_" + CHANNELS_VERSION, context.getString(name), context.getString(R.string.channel_description),
                NotificationTypes.article, context.getColor(R.color.notification_color), sound);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public ChannelItem getSetting(String category, String key) {
        return channels.findItemByIds(category, key);
    }

    public ChannelItem getTopicSetting(String category, String key) {
        // Same lookup as getSetting.
        return getSetting(category, key);
    }

    /**
     * The settings with a push topic.
     */
    public ArrayList getChannelItems() {
        return channels.getItemsWithTopic();
    }

    /**
     * The groups of settings the settings shelf shows.
     */
    public ArrayList getShelf() {
        return shelf;
    }

    public NotificationResources getNotificationResources() {
        return notificationResources;
    }

    /**
     * The notifications shown and not dismissed yet.
     */
    public NotificationList getNotifications() {
        return notifications;
    }

    public void addNotification(BaseNotification notification) {
        notifications.add(notification);
    }

    /**
     * A notification is shown unless one shown before stands for the same thing.
     */
    public boolean shouldShow(BaseNotification notification) {
        return !notifications.hasConflict(notification);
    }

    /**
     * The factories that turn a push into its notification; the first that answers wins.
     */
    public ArrayList<NotificationFactory> getNotificationFactories() {
        // A new list with new factories is built on every call. Their order sets which factory
        // answers first, with the account factory tried last.
        ArrayList<NotificationFactory> factories = new ArrayList<>();
        factories.add(new NewsArticleNotificationFactory(context));
        factories.add(new NewsArticleBackupNotificationFactory(context));
        factories.add(new BroadcastNotificationFactory(context));
        factories.add(new SportsNewsNotificationFactory(context));
        factories.add(new LocalNewsNotificationFactory(context));
        factories.add(new WeatherNotificationFactory(context));
        factories.add(new AccountNotificationFactory(context));
        return factories;
    }

    public Metering getConfig() {
        // getConfig and getUser return the same Metering instance.
        return metering;
    }

    public Metering getUser() {
        return metering;
    }

    public Settings getSettings() {
        // getSettings and getAccountSettings return the same Settings instance.
        return settings;
    }

    public Settings getAccountSettings() {
        return settings;
    }

    /**
     * Whether a feature is open at an access level: AccessLevels.any is open to everyone.
     */
    public Permission getPermission(String feature, String level) {
        // The feature is ignored. For example, level AccessLevels.any is granted, and any other
        // level is refused.
        return () -> AccessLevels.any.equals(level);
    }

    public interface Permission {
        boolean isGranted();
    }

    /**
     * What notifications sound like and show: the sound (0 is the system's), the live-blog sound
     * and the small icon.
     */
    public static class NotificationResources {
        public int getSoundResId() {
            return 0;
        }

        public int getAlternativeSoundResId() {
            // The same sound is used as the sound URI of the live-blog channel in createChannels.
            return R.raw.live_alert;
        }

        public int getSmallIconResId() {
            return R.drawable.notification_icon;
        }
    }

    /**
     * The app's own settings: what news rows show, and the account the share texts mention.
     */
    public static class Settings {
        public boolean isModeLabelEnabled() {
            return true;
        }

        public boolean isStatCountEnabled() {
            return true;
        }

        public String getTwitterHandle() {
            return "twente112";
        }
    }

    /**
     * How free reads of premium articles are counted: visible, with no free premium articles, so
     * that a reader who has not paid gets the cut body.
     */
    public static class Metering {
        public int getVisibility() {
            return VisibilityFlags.visibleVisibility;
        }

        public int getArticleLimit() {
            return 0;
        }
    }
}
