package app.component;

/**
 * The push "type" of the account notification (ComponentFactory), after the six news kinds of
 * constants.PendingAction.
 */
public abstract class ComponentTypes {

    public static final int ACCOUNT_MENU = 7;

}
