package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import f5.n_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import k7.d_2;

import z6.e_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
   /**
    * Volatile so a thread that skips the lock at the outer check still sees a fully built
    * instance.
    */
   private static volatile AnalyticsConnector instance;
   final v5.a_2 appMeasurement;
   final Map listeners;

   AnalyticsConnectorImpl(v5.a_2 appMeasurement) {
      n_2.j(appMeasurement);
      this.appMeasurement = appMeasurement;
      // Concurrent map, so entries can be read and written from several threads without extra
      // locking.
      listeners = new ConcurrentHashMap();
   }

   /**
    * Only the first successful call builds the instance; on later calls the arguments pass through
    * the n_2.j calls and are otherwise ignored.
    */
   public static AnalyticsConnector getInstance(e_2 firebaseApp, Context context, d_2 subscriber) {
      n_2.j(firebaseApp);
      n_2.j(context);
      n_2.j(subscriber);
      n_2.j(context.getApplicationContext());
      // This check skips the lock once the instance exists; the inner check stops two threads that
      // both passed here from building two instances.
      if (AnalyticsConnectorImpl.instance == null) {
         synchronized(AnalyticsConnectorImpl.class) {
            if (AnalyticsConnectorImpl.instance == null) {
               Bundle bundle = new Bundle(1);
               // When t() is false the bundle stays empty and no subscription is made.
               if (firebaseApp.t()) {
                  subscriber.b(z6.b_2.class, Runnable::run, event -> { throw new NullPointerException(); });
                  bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.s());
               }

               AnalyticsConnectorImpl.instance = new AnalyticsConnectorImpl(u2_2.s(context, null, null, null, bundle).p());
            }
         }
      }

      return AnalyticsConnectorImpl.instance;
   }

   @Override
   public void setUserProperty(String origin, String name, Object value) {
      // The property is forwarded only when both checks pass; otherwise it is dropped without
      // notice.
      if (com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
         if (com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            this.appMeasurement.t(origin, name, value);
         }
      }
   }

   @Override
   public void logEvent(String origin, String name, Bundle params) {
      // A null bundle becomes an empty one, so the checks below always get a bundle.
      if (params != null) {
      } else {
         params = new Bundle();
      }

      if (com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
         if (com.google.firebase.analytics.connector.internal.b_2.c(name, params)) {
            // All three checks must pass, in this order, before a() runs and the event is
            // forwarded.
            if (com.google.firebase.analytics.connector.internal.b_2.b(origin, name, params)) {
               com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params);
               this.appMeasurement.n(origin, name, params);
            }
         }
      }
   }
}
