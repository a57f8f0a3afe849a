/*
 * Holds one literal integer id and the articleTextAppearance style id read from R.style.
 */
package app.res2;

import nl.bralatra.twente112.R;

public abstract class BoolIds {
    public static int bool1 = 2131887228;
    public static int articleTextAppearance = R.style.articleTextAppearance;
}
