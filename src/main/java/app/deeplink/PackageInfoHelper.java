package app.deeplink;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {
	
	private Context context;
	
	public PackageInfoHelper(Context context){
		this.context = context;
	}
	
	/**
	 * Returns whether or not the specified app is installed.
	 *
	 * @param packageName the name of the app package to look for
	 *
	 * @return true if a app with the specified packageName is installed, false otherwise
	 */
	public boolean isPackageInstalled(String packageName) {
		
		// The flag only controls what extra data is loaded. Whether the package is present is
		// decided by whether the lookup throws. From API 30, a package not visible to this app
		// also reports as not installed.
		final int dontCare = PackageManager.GET_META_DATA;
		PackageManager packageManager =  this.context.getPackageManager();
		
	    try {
	        packageManager.getPackageInfo(packageName, dontCare);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }

	}
	
	// this is not the versionName
	public int getVersionCode (String packageName){
		final int dontCare = PackageManager.GET_META_DATA;
		PackageManager packageManager =  this.context.getPackageManager();
		try {
			PackageInfo pi = packageManager.getPackageInfo(packageName, dontCare);
			return pi.versionCode;
		} catch (Exception e){
			// package doesn't exist
			return 0;
		}
	}

}
