package constants;

/**
 * Same zero-unset, one-ok scheme as StatusCodes.
 */
public abstract class ResultCodes {

    public static int unsetResult = 0;

    public static int okResult = 1;

}
