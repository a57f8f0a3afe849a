package constants;

/**
 * Four distinct states, with zero for unset.
 */
public abstract class PermissionStates {

    public static int unsetState = 0;

    public static int grantedState = 1;

    public static int deniedState = 2;

    public static int revokedState = 3;

}
