/*
 * Gives the current Unix time in whole seconds, truncated from milliseconds.
 */
package app.deeplink;

public abstract class TimeUtils {

	public static long currentTimeSeconds(){
    	return System.currentTimeMillis() / 1000;
    }
	
}
