/*
 * Holds three integer mode constants, numbered one to three.
 */
package constants;

public abstract class LoadModes {

    public static int firstMode = 1;

    public static int secondMode = 2;

    public static int thirdMode = 3;

}
