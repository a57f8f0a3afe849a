/*
 * Turns an epoch-seconds time into a relative label, picking the first band the elapsed seconds
 * fall under and falling back to a medium date in the device locale after a week.
 */
package formatters;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

import app.deeplink.TimeUtils;
import nl.bralatra.twente112.R;

/**
 * Says how long ago a time (in seconds) was: just now, minutes, hours, days, else the date.
 */
public class TimeAgoFormatter {
    private final Context context;

    public TimeAgoFormatter(Context context) {
        this.context = context;
    }

    public String format(Long timestamp) {
        // Future times clamp to 0 and read as just now; a null timestamp throws on unboxing. E.g.
        // 5400 seconds ago gives 1 hour, and 259200 gives 3 days.
        long seconds = Math.max(0, TimeUtils.currentTimeSeconds() - timestamp);
        if (seconds < 60) {
            return context.getString(R.string.time_just_now);
        } else if (seconds < 3600) {
            return context.getString(R.string.time_minutes_ago, seconds / 60);
        } else if (seconds < 86400) {
            return context.getString(R.string.time_hours_ago, seconds / 3600);
        } else if (seconds < 7 * 86400) {
            int days = (int) (seconds / 86400);
            return context.getResources().getQuantityString(R.plurals.time_days_ago, days, days);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(timestamp * 1000));
    }
}
