/*
 * Holds view id integers as static fields: sixteen with upper-case suffixes, twenty-six with
 * single-letter suffixes, and two taken from the generated R.id class.
 */
package res;

import nl.bralatra.twente112.R;

public abstract class ViewIds
{
	/**
	 * These literal values are fixed in this source and do not follow regenerated resources,
	 * unlike text and timeLabel below.
	 */
	public static int idUpperA = 2131231365;
	public static int idUpperB = 2131231366;
	public static int idUpperC = 2131231367;
	public static int idUpperD = 2131231368;
	public static int idUpperE = 2131231369;
	public static int idUpperF = 2131231381;
	public static int idUpperG = 2131231407;
	public static int idUpperH = 2131231410;
	public static int idUpperI = 2131231428;
	public static int idUpperJ = 2131231429;
	public static int idUpperK = 2131231450;
	public static int idUpperL = 2131231451;
	public static int idUpperM = 2131231467;
	public static int idUpperN = 2131231468;
	public static int idUpperO = 2131231469;
	public static int idUpperP = 2131231473;

	public static int idA = 2131230773;
	public static int idB = 2131230774;
	public static int idC = 2131230775;
	public static int idD = 2131230778;
	public static int idE = 2131230779;
	public static int idF = 2131230783;
	public static int idG = 2131230788;
	public static int idH = 2131230790;
	public static int idI = 2131230791;
	public static int idJ = 2131230818;
	public static int idK = 2131230877;
	public static int idL = 2131230930;
	public static int idM = 2131230932;
	public static int idN = 2131230943;
	public static int idO = 2131230944;
	public static int idP = 2131230957;
	public static int idQ = 2131230991;
	public static int idR = 2131231066;
	public static int idS = 2131231200;
	public static int idT = 2131231319;
	public static int idU = 2131231356;
	public static int idV = 2131231357;
	public static int idW = 2131231358;
	public static int idX = 2131231362;
	public static int idY = 2131231363;
	public static int idZ = 2131231364;
	/**
	 * These two are copied from R.id when ViewIds is initialised, so they track the ids generated
	 * for that package. Like the literal fields, they are non-final and can be reassigned.
	 */
	public static int text = R.id.text;
	public static int timeLabel = R.id.timeLabel;
}
