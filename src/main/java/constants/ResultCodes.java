package constants;

/**
 * Zero means unset and one ok.
 */
public abstract class ResultCodes {

    public static int unsetResult = 0;

    public static int okResult = 1;

}
