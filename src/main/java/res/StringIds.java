/*
 * Twelve string id integers kept as non-final static fields, so they are neither inlined nor
 * usable as case labels.
 */
package res;

public abstract class StringIds
{
	public static int stringA = 2131820566;
	public static int stringB = 2131820573;
	public static int stringC = 2131820574;
	public static int stringD = 2131820575;
	public static int stringE = 2131820576;
	public static int stringF = 2131820577;
	public static int stringG = 2131820578;
	public static int stringH = 2131820579;
	public static int stringI = 2131820580;
	public static int stringJ = 2131820581;
	public static int stringK = 2131820582;
	public static int stringL = 2131820586;
}
