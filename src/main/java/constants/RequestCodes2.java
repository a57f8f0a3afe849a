package constants;

/**
 * Zero means unset; the two codes are 98 and 99.
 */
public abstract class RequestCodes2 {

    public static int unsetCode = 0;

    public static int firstCode = 98;

    public static int secondCode = 99;

}
