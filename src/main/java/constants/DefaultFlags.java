/*
 * Holds a single shared integer constant, set to one.
 */
package constants;

public abstract class DefaultFlags {

    public static int defaultValue = 1;

}
