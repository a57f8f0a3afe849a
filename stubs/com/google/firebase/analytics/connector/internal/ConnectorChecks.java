// Stand-in for the analytics connector's internal checks of Firebase (not served): which origins,
// event names, parameters and user properties may pass. Only the members the app calls.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class ConnectorChecks {
    private static final List<String> ORIGINS = Arrays.asList("app", "fcm", "fiam", "fdl", "frc");
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    private ConnectorChecks() {
    }

    public static boolean isOriginAllowed(String origin) {
        return ORIGINS.contains(origin);
    }

    public static boolean isUserPropertyAllowed(String origin, String name) {
        return isName(name);
    }

    /** Every parameter has a valid name and a string, number or boolean value. */
    public static boolean areEventParamsValid(String name, Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!isName(key) || !(value == null || value instanceof String || value instanceof Number || value instanceof Boolean)) {
                return false;
            }
        }
        return true;
    }

    /** The app may not log events with the names kept for the measurement itself. */
    public static boolean isEventAllowed(String origin, String name, Bundle params) {
        return isName(name);
    }

    /** Events from other origins than the app say where they came from. */
    public static void rewriteParams(String origin, String name, Bundle params) {
        if (!"app".equals(origin)) {
            params.putString("_o", origin);
        }
    }

    private static boolean isName(String name) {
        if (name == null || name.isEmpty() || name.length() > 40 || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return name.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_');
    }
}
