/*
 * Holds access-level strings; "any" marks a feature as open to every user.
 */
package types;

/**
 * Who may use a feature: "any" is everyone.
 */
public abstract class AccessLevels {

    public static String any = "any";

}
