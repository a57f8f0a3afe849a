/*
 * Exposes the raw sound resource id for account as a mutable static int.
 */
package app.res2;

import nl.bralatra.twente112.R;

/** Raw resources (sounds). */
public abstract class SoundIds {
    public static int account = R.raw.account;
}
