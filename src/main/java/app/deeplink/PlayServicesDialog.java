/*
 * Warns once when Google Play services are unavailable. checkPlayServices asks
 * GoogleApiAvailability for the status. When the status is not SUCCESS and the stored
 * play_services_warning flag is unset, it shows a dialog and sets the flag, so the warning doesn't
 * repeat even if the user cancels.
 */
package app.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import app.res2.TextIds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import app.core.AppConfig;

public class PlayServicesDialog {
	
    // Check and place warning when play services missing
    private boolean isPlayServicesAvailable(Context context){
        GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
        int value = gaa.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including an outdated or disabled
        // install.
        return value == ConnectionResult.SUCCESS;
    }
    
    private void showPlayServicesDialog(Activity activity){
    	final Activity a = activity;
        Dialog dialog = new AlertDialog.Builder(a)
            .setTitle(TextIds.dialogTitle)
            .setMessage(TextIds.playServicesMessage)
            .setPositiveButton(TextIds.settingsButton, new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    dialog.dismiss();
                    GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
                    // Lets the library start its own resolution flow for the current problem, from
                    // this activity.
                    gaa.makeGooglePlayServicesAvailable(a);
                }
            })
            .setNegativeButton(TextIds.cancelButton, new DialogInterface.OnClickListener(){
                public void onClick (DialogInterface dialog, int id){
                    dialog.dismiss();
                }
            }).create();
        if (a.isFinishing() == false) {
            dialog.show();
        }
    }
    
    public void checkPlayServices (Activity activity) {

        Boolean available = isPlayServicesAvailable(activity);
        if (available == false) {
            Boolean done = AppConfig.getInstance().getPreferences().getBoolean("play_services_warning", false);
            if (done == false) {
                showPlayServicesDialog(activity);
                // The flag is written right after show is requested, whether or not the dialog
                // actually appeared because the activity was finishing.
                AppConfig.getInstance().getPreferences().setBoolean("play_services_warning", true);
            }
        }
    }
    

}
