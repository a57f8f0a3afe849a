/*
 * Maps push type weather (6) to a WeatherNotification built from the notice with the factory's
 * stored context.
 */
package network.request;

import constants.PushTypes;

import android.content.Context;

import app.model.Notice;

import notifications.BaseNotification;
import notifications.WeatherNotification;

/**
 * Only the weather action yields a WeatherNotification. Every other action returns null.
 */
public class WeatherNotificationFactory extends NotificationFactory {
    public WeatherNotificationFactory(Context context) {
        super(context);
    }

    @Override
    public BaseNotification createNotification(int action, Notice notice) {
        // Only the action code decides; the notice is handed over unchecked.
        if (action == PushTypes.weather) {
            return new WeatherNotification(context, notice);
        }

        return null;
    }
}
