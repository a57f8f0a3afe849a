/*
 * Contract for passing analytics events and user properties, tagged with their origin, to a
 * measurement client.
 */
package analytics;

import android.os.Bundle;

/**
 * Hands analytics events and user properties, with their origin, to the measurement client.
 */
public interface AnalyticsConnector {
   void setUserProperty(String origin, String name, Object value);

   void logEvent(String origin, String name, Bundle params);
}
