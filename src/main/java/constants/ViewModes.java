/*
 * Holds three integer view mode values, whose numbering skips two.
 */
package constants;

public abstract class ViewModes {

    public static int unsetValue = 0;

    public static int firstMode = 1;

    public static int thirdMode = 3;

}
