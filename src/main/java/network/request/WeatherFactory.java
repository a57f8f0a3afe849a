package network.request;

import constants.PendingAction;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.WeatherNotification;

/**
 * Only the weather action yields a WeatherNotification. Every other action returns null.
 */
public class WeatherFactory extends RequestFactory {
    public WeatherFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createHandler(int action, Notice notice) {
        if (action == PendingAction.weather) {
            return new WeatherNotification(context, notice);
        }

        return null;
    }
}
