package constants;

/**
 * Zero means unset; the actions run from one to three.
 */
public abstract class ActionTypes {

    public static int unsetValue = 0;

    public static int firstAction = 1;

    public static int secondAction = 2;

    public static int thirdAction = 3;

}
