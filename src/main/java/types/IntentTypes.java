/*
 * Holds intent-type strings; account is the only entry defined here.
 */
package types;

/**
 * What a notification's tap hands its screen as the extra "intent-type".
 */
public abstract class IntentTypes {

    public static String account = "account";

}
