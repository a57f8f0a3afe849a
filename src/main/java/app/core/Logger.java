/*
 * Sends a message and a throwable to android.util.Log at error level under one fixed tag, and
 * swallows any RuntimeException from logging so that callers are never interrupted.
 */
package app.core;

import android.util.Log;

/**
 * The app's log: errors go to the "naf_app" tag. Never throws.
 */
public final class Logger {
    private static final String TAG = "naf_app";

    private Logger() {
    }

    public static void logError(Throwable throwable) {
        error("Error", throwable);
    }

    public static void logException(Throwable throwable) {
        error("Exception", throwable);
    }

    public static void log(Throwable throwable) {
        error("Error", throwable);
    }

    /**
     * All three helpers above end up here: logError and log pass the message "Error", and
     * logException passes "Exception".
     */
    public static void error(String message, Throwable throwable) {
        try {
            Log.e(TAG, message, throwable);
        } catch (RuntimeException ignored) {
            // logging must never break the caller
        }
    }
}
