/*
 * Wraps a measurement SDK handle as a process-wide singleton and forwards user properties and
 * events to it only after origin and name checks pass. getInstance builds the single instance
 * under a class lock with double-checked locking on a volatile field. When the app is the default
 * one, it passes a one-entry bundle with the app's data-collection default. Calls that fail any
 * check are dropped without an error.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ConnectorChecks;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
   /**
    * Volatile so that a thread reading it outside the lock sees a fully built instance.
    */
   private static volatile AnalyticsConnector instance;
   final AppMeasurementSdk appMeasurement;
   final Map listeners;

   AnalyticsConnectorImpl(AppMeasurementSdk appMeasurement) {
      // A null handle fails here, before any field is set.
      Preconditions.checkNotNull(appMeasurement);
      this.appMeasurement = appMeasurement;
      listeners = new ConcurrentHashMap();
   }

   /**
    * Only the first successful call builds the instance; on later calls the arguments pass through
    * the checkNotNull calls and are otherwise ignored.
    */
   public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
      Preconditions.checkNotNull(firebaseApp);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(subscriber);
      Preconditions.checkNotNull(context.getApplicationContext());
      // The outer check skips the lock once an instance exists; the inner one stops two threads
      // that both saw null from building two instances.
      if (AnalyticsConnectorImpl.instance == null) {
         synchronized(AnalyticsConnectorImpl.class) {
            if (AnalyticsConnectorImpl.instance == null) {
               // A capacity of one fits the single data-collection flag this bundle may carry.
               Bundle bundle = new Bundle(1);
               // For other apps than the default one the bundle stays empty and no subscription is
               // made.
               if (firebaseApp.isDefaultApp()) {
                  subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> { throw new NullPointerException(); });
                  bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
               }

               // The caller's context is passed here as given, not its application context, which
               // was only checked for null.
               AnalyticsConnectorImpl.instance = new AnalyticsConnectorImpl(MeasurementClient.getInstance(context, null, null, null, bundle).getAppMeasurementSdk());
            }
         }
      }

      return AnalyticsConnectorImpl.instance;
   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      // A disallowed origin or user property name drops the call silently.
      if (ConnectorChecks.isOriginAllowed(origin)) {
         if (ConnectorChecks.isUserPropertyAllowed(origin, name)) {
            this.appMeasurement.setUserProperty(origin, name, value);
         }
      }
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      // A null params is replaced with an empty Bundle, so the checks and rewriteParams receive a
      // non-null bundle.
      if (params == null) {
         params = new Bundle();
      }

      if (ConnectorChecks.isOriginAllowed(origin)) {
         if (ConnectorChecks.areEventParamsValid(name, params)) {
            // All three checks must pass, in this order, before the params are rewritten and the event is
            // forwarded.
            if (ConnectorChecks.isEventAllowed(origin, name, params)) {
               ConnectorChecks.rewriteParams(origin, name, params);
               this.appMeasurement.logEvent(origin, name, params);
            }
         }
      }
   }
}
