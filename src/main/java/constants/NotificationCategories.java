/*
 * Holds five notification category strings in lowercase snake case; generalCategory and
 * notificationCategory store only the first word of their names.
 */
package constants;

public abstract class NotificationCategories {

    public static String generalCategory = "general";

    public static String notificationCategory = "notification";

    public static String accountUnauthenticatedCategory = "account_unauthenticated";

    public static String accountAuthenticatedCategory = "account_authenticated";

    public static String articleNotificationCategory = "notification_category_article";

}
