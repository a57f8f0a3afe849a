/*
 * Holds a single shared integer constant named as a default code.
 */
package constants;

public abstract class DefaultCodes {

    public static int defaultCode = 0;

}
