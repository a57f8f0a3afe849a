package app.res2;

/**
 * These fields are not final, so they are not compile-time constants. Callers read the current
 * value at run time, and the fields cannot serve as switch case labels.
 */
public abstract class StringIds {
    /**
     * Values rise strictly from string1 to string14, with gaps between them.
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
}
