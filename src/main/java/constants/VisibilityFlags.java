/*
 * Holds two integer visibility values: zero for unset and one for visible.
 */
package constants;

public abstract class VisibilityFlags {

    public static int unsetVisibility = 0;

    public static int visibleVisibility = 1;

}
