/*
 * Formats epoch seconds with a fixed Dutch pattern in the device time zone; a null time throws on
 * unboxing.
 */
package formatting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An article's publication time (epoch seconds) as a date and time, e.g. "12 maart 2024 14:05".
 */
public class DateFormatter {

    public String format(Long time) {
        return new SimpleDateFormat("d MMMM yyyy HH:mm", new Locale("nl", "NL")).format(new Date(time * 1000L));
    }
}
