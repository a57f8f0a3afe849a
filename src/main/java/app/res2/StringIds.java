/*
 * Keeps fourteen literal integer ids and thirteen color resource ids from R.color in public static
 * fields that are not final. The numbered values are fixed in this source. The named ones follow
 * whatever R provides, so a color resource renamed or removed breaks compilation of its line.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class StringIds {
    /**
     * string1 to string10 lie between 2131034139 and 2131034191, while string11 to string14 jump
     * to 2131034928 and above. Each is used exactly as written.
     */
    public static int string1 = 2131034139;
    public static int string2 = 2131034140;
    public static int string3 = 2131034148;
    public static int string4 = 2131034153;
    public static int string5 = 2131034160;
    public static int string6 = 2131034162;
    public static int string7 = 2131034184;
    public static int string8 = 2131034186;
    public static int string9 = 2131034190;
    public static int string10 = 2131034191;
    public static int string11 = 2131034928;
    public static int string12 = 2131034963;
    public static int string13 = 2131034964;
    public static int string14 = 2131034965;
    /**
     * creditColor and credit_color are both listed, each read from its own R.color field. Whether
     * they share a value depends on the resources, not on this class.
     */
    public static int accent = R.color.accent;
    public static int caption_color = R.color.caption_color;
    public static int colorBackground = R.color.colorBackground;
    public static int colorFill = R.color.colorFill;
    public static int colorLink = R.color.colorLink;
    public static int colorText = R.color.colorText;
    public static int colorTrack = R.color.colorTrack;
    public static int creditColor = R.color.creditColor;
    public static int credit_color = R.color.credit_color;
    public static int linkColor = R.color.linkColor;
    public static int neutral = R.color.neutral;
    public static int notification_color = R.color.notification_color;
    public static int refresh_color = R.color.refresh_color;
}
