/*
 * Shows a string resource as a long toast; an id that names no string makes Toast.makeText throw.
 */
package deeplink;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short message as a toast.
 */
public class ToastHelper {
    private final Activity activity;

    public ToastHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(int stringRes) {
        Toast.makeText(activity, stringRes, Toast.LENGTH_LONG).show();
    }
}
