/*
 * Turns a creation timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss with fraction and offset into an
 * elapsed amount and unit, picking the largest unit that fits: years of 365 days, months of 30
 * days, days, hours, minutes, or Now under a minute.
 */
package com.syvinor.shake.internal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeAgoFormatter implements TimeAgoCalculator {

    private final Date parseDate(String str) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());
        if (str != null) {
            try {
                Date parsed = dateFormat.parse(str);
                Long time = parsed != null ? parsed.getTime() : null;
                if (time != null) {
                    return new Date(time);
                }
            } catch (ParseException ignored) {
            }
        }

        return null;
    }

    @Override
    public TimeWindow resolve(String createdAt) {
        Date date = parseDate(createdAt);
        if (date == null) {
            // Null or unparseable input gives a zero amount with a null unit, so callers must
            // accept a null unit.
            return new TimeWindow(0, null);
        }

        // Elapsed whole seconds; a future date gives a negative value, which falls through every
        // branch and ends as Now with a zero or negative amount.
        double value = Math.floor((double) ((new Date()).getTime() - date.getTime()) / (double) 1000);
        int temp = (int) Math.floor(value / (double) 31536000);
        if (temp >= 1) {
            return new TimeWindow(temp, "y");
        } else {
            // Example: 90 days is 7776000 s, under 31536000 for a year, so 7776000 / 2592000 gives
            // 3 mo.
            temp = (int) Math.floor(value / (double) 2592000);
            if (temp >= 1) {
                return new TimeWindow(temp, "mo");
            } else {
                temp = (int) Math.floor(value / (double) 86400);
                if (temp >= 1) {
                    return new TimeWindow(temp, "d");
                } else {
                    temp = (int) Math.floor(value / (double) 3600);
                    if (temp >= 1) {
                        return new TimeWindow(temp, "h");
                    } else {
                        temp = (int) Math.floor(value / (double) 60);
                        return temp >= 1 ? new TimeWindow(temp, "m") : new TimeWindow(temp, "Now");
                    }
                }
            }
        }
    }
}
