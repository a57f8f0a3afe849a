/*
 * Maps a theme name to an AppCompat night mode and reports whether the system configuration is
 * currently dark. setDarkMode goes through applyTheme and picks either dark or the follow-system
 * default.
 */
package app.deeplink;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeManager {

	private Context context;
	
	private final String themeLight = "light";
	private final String themeDark = "dark";
	private final String themeBattery = "battery";
	private final String themeDefault = "default";
    
    public ThemeManager (Context context){
		this.context = context;
	}

    public void applyTheme (String theme){
        // Unknown names follow the system, the same as default. A null theme throws, because
        // switching on a String calls methods on it.
        switch (theme){
            case themeLight:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        	case themeDark:
        		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        		break;
        	case themeBattery:
        		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
        		break;
        	case themeDefault:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        	default:
        		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
    
    public boolean isSystemDarkMode(){
    	// Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark; NO and
    	// UNDEFINED both give false.
    	int mode = this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return mode == Configuration.UI_MODE_NIGHT_YES;
	}
	
	public void setDarkMode(Boolean enabled){
		if (enabled){
			this.applyTheme(this.themeDark);
		} else {
			this.applyTheme(themeDefault);
		}
	}	
	
}
