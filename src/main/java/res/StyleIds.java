/*
 * Five style id integers held as non-final static fields.
 */
package res;

public abstract class StyleIds
{
	public static int styleA = 2131886084;
	public static int styleB = 2131886302;
	public static int styleC = 2131886630;
	public static int styleD = 2131886642;
	public static int styleE = 2131886643;
}
