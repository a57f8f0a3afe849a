/*
 * Holds two integer toggle values: zero for unset and one for enabled.
 */
package constants;

public abstract class ToggleStates {

    public static int unsetValue = 0;

    public static int enabledValue = 1;

}
