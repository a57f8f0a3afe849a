/*
 * Shows a string-resource message with an OK button that only dismisses it, and skips the dialog
 * when the activity is already finishing.
 */
package app.deeplink;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.res2.TextIds;

/**
 * A message with one OK button, e.g. the error a server reply names.
 */
public class MessageDialog {
    private final Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(int message) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(TextIds.dialogOk, null).show();
        }
    }
}
