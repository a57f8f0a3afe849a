/*
 * Holds one literal integer id and the isTablet boolean resource id read from R.bool.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class MiscIds {
    public static int misc1 = 2130968581;
    public static int isTablet = R.bool.isTablet;
}
