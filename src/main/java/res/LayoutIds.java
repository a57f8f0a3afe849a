/*
 * Holds twenty layout id integers as static fields of an abstract class.
 */
package res;

public abstract class LayoutIds
{
	/**
	 * These are non-final, so each read takes the current value and any code may reassign it; a
	 * switch cannot use them as case labels.
	 */
	public static int layoutA = 2131427328;
	public static int layoutB = 2131427330;
	public static int layoutC = 2131427331;
	public static int layoutD = 2131427333;
	public static int layoutE = 2131427339;
	public static int layoutF = 2131427340;
	public static int layoutG = 2131427341;
	public static int layoutH = 2131427342;
	public static int layoutI = 2131427343;
	public static int layoutJ = 2131427344;
	public static int layoutK = 2131427345;
	public static int layoutL = 2131427346;
	public static int layoutM = 2131427347;
	public static int layoutN = 2131427349;
	public static int layoutO = 2131427350;
	public static int layoutP = 2131427351;
	public static int layoutQ = 2131427352;
	public static int layoutR = 2131427353;
	public static int layoutS = 2131427355;
	public static int layoutT = 2131427538;
}
