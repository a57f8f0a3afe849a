/*
 * On any broadcast, clears the notification collection from the AppConfig singleton; any
 * exception, including one from getInstance, is logged under naf_app and not rethrown.
 */
package nl.bralatra.naflibrary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.AppConfig;

public class NotificationClearReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      AppConfig.getInstance().getNotifications().clear();
    } catch (Exception e) {
      Log.e("naf_app", "Could not clear notifications", e);
    }
  }
}
