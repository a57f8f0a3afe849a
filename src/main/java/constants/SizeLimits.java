/*
 * Holds the integer bounds one and eight as the minimum and maximum sizes.
 */
package constants;

public abstract class SizeLimits {

    public static int minimumSize = 1;

    public static int maximumSize = 8;

}
