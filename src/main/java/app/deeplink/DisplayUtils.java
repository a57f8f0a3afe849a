/*
 * Converts dp to pixels and answers questions about screen shape for the held Context. Every size
 * method reads fresh DisplayMetrics from the default display through getDisplayMetrics, so the
 * results follow rotation. Orientation, size class and the tablet flag come from the resource
 * Configuration instead.
 */
package app.deeplink;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.res2.MiscIds;

public class DisplayUtils {

	private Context context;
	
	public DisplayUtils (Context context){
		this.context = context;
	}
	
    private WindowManager getWindowManager(){
    	return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public int dpToPx (int dp){
		DisplayMetrics metrics = this.getDisplayMetrics();
		// Scales by densityDpi over the 160 dpi baseline and rounds the result. At 480 dpi the
		// multiplier is 3, so 16 dp gives 48 px.
		float multiplier = metrics.densityDpi / 160f;
        return Math.round(dp * multiplier);
	}
	
	public float getScreenHeightDp(){
		DisplayMetrics metrics = this.getDisplayMetrics();
		return metrics.heightPixels / metrics.density;
	}
	
	public boolean isPortrait(){
    	return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	public boolean isSmallScreen(){
		// Masks screenLayout down to its size bits, so only the SMALL size class gives true; other
		// layout flags don't affect the result.
		return (this.context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_SMALL;
	}
	
	public boolean isTablet() {
       return this.context.getResources().getBoolean(MiscIds.isTablet);
    }
	
	public DisplayMetrics getDisplayMetrics(){
    	WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // A new DisplayMetrics object is filled on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
    
    // true in landscape when the screen is wider than 380dp
    public boolean isWideLandscape(){
    	// A landscape screen 1080 px wide at density 2.625 is about 411 dp, so it returns true.
    	// Portrait returns false whatever the width.
    	float w = this.getScreenWidthDp();
        boolean isPortrait = this.isPortrait();
        if (isPortrait) return false;
        if (w > 380){
        	return true;
        }
        return false;
    }
    
    public float getScreenWidthDp(){
		DisplayMetrics metrics = this.getDisplayMetrics();
		return metrics.widthPixels / metrics.density;
	}
	
}
