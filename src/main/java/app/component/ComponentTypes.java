package app.component;

/**
 * The push "type" of the account notification (AccountNotificationFactory), after the six news kinds of
 * constants.PendingAction.
 */
public abstract class ComponentTypes {

    public static final int ACCOUNT_MENU = 7;

}
