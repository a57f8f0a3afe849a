package constants;

/**
 * Same zero-unset, one-ok scheme as ResultCodes.
 */
public abstract class StatusCodes {

    public static int unsetStatus = 0;

    public static int okStatus = 1;

}
