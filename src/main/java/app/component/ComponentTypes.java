/*
 * Holds the push type number used for the account notification.
 */
package app.component;

/**
 * The push "type" of the account notification (AccountNotificationFactory), after the six news kinds of
 * constants.PushTypes.
 */
public abstract class ComponentTypes {

    public static final int ACCOUNT_NOTIFICATION = 7;

}
