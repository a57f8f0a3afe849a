/*
 * Exposes eight literal integer ids and five menu resource ids from R.menu as public static fields
 * that are not final, so any code can reassign them.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class ColorIds {
    public static int color1 = 2131558403;
    public static int color2 = 2131558404;
    public static int color3 = 2131558405;
    public static int color4 = 2131558406;
    public static int color5 = 2131558407;
    public static int color6 = 2131558408;
    public static int color7 = 2131558409;
    public static int color8 = 2131558410;
    /**
     * These take their values from R.menu by name, so renaming or removing a menu resource stops
     * this line compiling.
     */
    public static int commentEdit = R.menu.commentEdit;
    public static int commentNew = R.menu.commentNew;
    public static int contact = R.menu.contact;
    public static int forgotMenu = R.menu.forgotMenu;
    public static int loginMenu = R.menu.loginMenu;
}
