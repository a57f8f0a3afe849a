/*
 * Holds two notification type strings, each equal to its field name.
 */
package constants;

public abstract class NotificationTypes {

    public static String general = "general";

    public static String article = "article";

}
