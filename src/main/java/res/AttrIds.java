/*
 * Holds integer ids as public static fields of an abstract class that is used only for those
 * fields. The fields fall into a set with upper-case suffixes and a set with single-letter
 * suffixes.
 */
package res;

public abstract class AttrIds
{
	/**
	 * The fields are not final, so they are not compile-time constants. They cannot serve as
	 * switch case labels, and any code may reassign them at run time; every later reader then sees
	 * the new value.
	 */
	public static int attrUpperA = 2130903478;
	public static int attrUpperB = 2130903613;
	public static int attrUpperC = 2130903631;
	public static int attrUpperD = 2130903786;
	public static int attrUpperE = 2130903787;
	public static int attrUpperF = 2130903955;
	public static int attrUpperG = 2130903992;
	public static int attrUpperH = 2130903994;
	public static int attrUpperI = 2130904021;
	public static int attrUpperJ = 2130904022;
	public static int attrUpperK = 2130904070;
	public static int attrUpperL = 2130904197;
	public static int attrUpperM = 2130904261;
	public static int attrUpperN = 2130904262;

	public static int attrA = 2130903044;
	public static int attrB = 2130903045;
	public static int attrC = 2130903047;
	public static int attrD = 2130903051;
	public static int attrE = 2130903052;
	public static int attrF = 2130903066;
	public static int attrG = 2130903070;
	public static int attrH = 2130903073;
	public static int attrI = 2130903074;
	public static int attrJ = 2130903085;
	public static int attrK = 2130903086;
	public static int attrL = 2130903087;
	public static int attrM = 2130903107;
	public static int attrN = 2130903196;
	public static int attrO = 2130903223;
	public static int attrP = 2130903234;
	public static int attrQ = 2130903294;
	public static int attrR = 2130903296;
	public static int attrS = 2130903298;
	public static int attrT = 2130903299;
	public static int attrU = 2130903300;
	public static int attrV = 2130903326;
	public static int attrW = 2130903350;
	public static int attrX = 2130903442;
	public static int attrY = 2130903468;
	public static int attrZ = 2130903472;
}
