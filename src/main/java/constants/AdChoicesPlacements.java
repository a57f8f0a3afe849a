/*
 * AdChoices icon placement codes; not final, so they are compared with == and cannot be switch
 * labels.
 */
package constants;

/**
 * Where a native ad puts its AdChoices icon (NativeAdOptions placements); zero means unset.
 */
public abstract class AdChoicesPlacements {

    public static int unsetValue = 0;

    public static int topRight = 1;

    public static int bottomRight = 2;

    public static int bottomLeft = 3;

}
