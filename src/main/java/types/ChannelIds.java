/*
 * Holds the notification channel id string for the account channel.
 */
package types;

/**
 * Notification channel ids (BaseNotification adds the channels' version as "_<v>").
 */
public abstract class ChannelIds {

    public static String account = "account";

}
