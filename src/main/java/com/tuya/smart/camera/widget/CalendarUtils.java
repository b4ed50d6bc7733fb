/*
 * Both methods use the device's default Calendar, so the results follow its time zone.
 */
package com.tuya.smart.camera.widget;

import java.util.Calendar;
import java.util.Date;

/** The first and last millisecond of a date's day, in the phone's time zone. */
public class CalendarUtils {
    public static long getTodayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY is used, not HOUR, so an afternoon time also goes back to midnight rather
        // than to noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adds one calendar day to the start of the day and steps back 1 ms instead of adding
     * 86,400,000 ms. This way a 23- or 25-hour day at a clock change still ends at 23:59:59.999.
     */
    public static long getTodayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
