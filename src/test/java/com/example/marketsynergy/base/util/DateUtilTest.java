/*
 * Checks DateUtil's formatting and its today test under a fixed default time zone, then restores
 * the previous zone.
 */
package com.example.marketsynergy.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {
    @Test
    public void formatsInTheDefaultZoneAndTodayMeansTheCalendarDay() {
        TimeZone zone = TimeZone.getDefault();
        // Shanghai is UTC+8, so epoch 0 formats as 08:00 on 1 January 1970 on any machine; the
        // finally block restores the old zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("1970-01-01 08:00:00", DateUtil.formatDate(0L, DateUtil.DATE_PATTERN_DEFAULT));
            assertEquals("1970年01月01号", DateUtil.formatDate(0L, DateUtil.DATE_PATTERN_06));
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            assertTrue(DateUtil.isToday(midnight.getTimeInMillis()));
            // Midnight counts as today but one millisecond before it does not, so the check
            // follows the calendar day.
            assertFalse(DateUtil.isToday(midnight.getTimeInMillis() - 1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
