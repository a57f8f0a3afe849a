// Stand-in for the internal factory of Google Analytics for Firebase's measurement client (not
// served): one client per process. Only the members the app calls.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementClient {
    private static MeasurementClient instance;
    private final AppMeasurementSdk sdk = new AppMeasurementSdk();

    private MeasurementClient() {
    }

    public static synchronized MeasurementClient getInstance(Context context, String origin, String name, String value, Bundle settings) {
        if (instance == null) {
            instance = new MeasurementClient();
        }
        return instance;
    }

    public AppMeasurementSdk getAppMeasurementSdk() {
        return sdk;
    }
}
