/*
 * Reports true on API 24 or later, or on API 23 when com.google.android.webview has at least the
 * given version code.
 */
package app.deeplink;

import android.app.Activity;
import android.os.Build;

public abstract class WebViewSupport
{
	public static boolean isSupported(Activity pActivity)
	{
		if( ((new PackageInfoHelper(pActivity)).getVersionCode("com.google.android.webview") >= 288309100 && Build.VERSION.SDK_INT >= 23) || Build.VERSION.SDK_INT >= 24  )
			return true;

		return false;
	}
}
