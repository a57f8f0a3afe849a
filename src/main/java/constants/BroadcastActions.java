/*
 * Action strings of in-process broadcasts; a sender's Intent action and a receiver's filter must
 * carry the same string, so both should name these fields rather than literals.
 */
package constants;

/**
 * Actions of the app's local broadcasts. They use hyphens, unlike the underscore-separated keys in
 * the other classes.
 */
public abstract class BroadcastActions {

    public static String accountLogin = "account-login";

    public static String accountSettings = "account-settings";

    public static String accountLogout = "account-logout";

    public static String newsArticleSelritiaNotification = "news-article-selritia-notification";

    public static String activityOnResume = "activity-on-resume";

    public static String adsLoadedHandleNotifications = "ads-loaded-handle-notifications";

}
