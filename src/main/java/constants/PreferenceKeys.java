/*
 * Holds seventeen preference key strings, each its field name in lowercase snake case, grouped by
 * prefix into general, notification and account keys.
 */
package constants;

public abstract class PreferenceKeys {

    public static String generalDarkMode = "general_dark_mode";

    public static String notificationPush = "notification_push";

    public static String notificationSound = "notification_sound";

    public static String notificationVibrate = "notification_vibrate";

    public static String notificationCategories = "notification_categories";

    /**
     * The keys from here to notificationWeather keep the notification_ prefix of the push, sound,
     * vibrate and categories keys above.
     */
    public static String notificationArticleBreaking = "notification_article_breaking";
    
    public static String notificationNewsLatest = "notification_news_latest";

    public static String notificationArticleUpdate = "notification_article_update";

    public static String notificationVideos = "notification_videos";

    public static String notificationImages = "notification_images";

    public static String notificationLocalNews = "notification_local_news";

    public static String notificationSports = "notification_sports";

    public static String notificationWeather = "notification_weather";

    /**
     * The account keys share the account_ prefix, and two of them add a settings_ part.
     */
    public static String accountLogin = "account_login";

    public static String accountSettingsDetails = "account_settings_details";

    public static String accountSettingsPassword = "account_settings_password";

    public static String accountLogout = "account_logout";

}
