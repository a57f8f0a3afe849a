// Stand-in for the measurement client of Google Analytics for Firebase (not served): keeps the
// events and user properties it is given in memory and logs them. Only the members the app calls.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurementSdk {
    /** One logged event: its origin, name and parameters. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();

    /**
     * Events stay in this list and are only logged locally, while the library's client hands them
     * on to the measurement service.
     */
    public synchronized void logEvent(String origin, String name, Bundle params) {
        events.add(new Event(origin, name, new Bundle(params)));
        Log.i("measurement", origin + " " + name + " " + params);
    }

    public synchronized void setUserProperty(String origin, String name, Object value) {
        userProperties.put(name, value);
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
