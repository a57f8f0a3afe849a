/*
 * Holds feature name strings; account is the only entry defined here.
 */
package types;

/**
 * The app features AppConfig.getPermission is asked about.
 */
public abstract class Features {

    public static String account = "account";

}
