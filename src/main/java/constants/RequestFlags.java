/*
 * Holds a single shared integer request flag constant, set to two.
 */
package constants;

public abstract class RequestFlags {

    public static int requestFlag = 2;

}
