/*
 * Main-screen section codes, compared by value; only these three values are defined.
 */
package constants;

/**
 * Section types of the main screen: the news list (zero), the shelf (98) and help (99).
 */
public abstract class SectionTypes {

    public static int listSection = 0;

    public static int shelfSection = 98;

    public static int helpSection = 99;

}
