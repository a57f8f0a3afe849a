/*
 * Static permission helpers. hasPermission checks one permission, requestPermissions asks the
 * system only for those not yet granted, and allGranted reads the result arrays that later reach
 * the activity's permission callback.
 */
package app.deeplink;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public abstract class PermissionUtils {

	public static boolean hasPermission (Activity activity, String permission){
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns true only when nothing was missing. A false result means a request went out with
	 * requestCode and the answer arrives later. An empty array returns true without a request.
	 */
	public static boolean requestPermissions (Activity activity, String[] permissions, int requestCode){
		ArrayList needed = new ArrayList();
		
		for (int i = 0; i < permissions.length; i++){
			if (hasPermission (activity, permissions[i]) == false){
				needed.add(permissions[i]);
			}
		}
		
		if (needed.size() > 0){
			String[] missingArray = (String[]) needed.toArray(new String[0]);
			ActivityCompat.requestPermissions (activity,  missingArray, requestCode);
		}
		
		return needed.size() == 0;
	}
	
	/**
	 * grantResults must be at least as long as permissions and in the same order. Empty arrays, a
	 * cancelled request, return false.
	 */
	public static boolean allGranted (String[] permissions, int[] grantResults){
		int count = 0;
		for (int i = 0; i < permissions.length; i++){
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
				count = count + 1;
			}
		}
		return permissions.length > 0 && count == permissions.length;
	}
}
