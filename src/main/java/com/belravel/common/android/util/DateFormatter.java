/*
 * Date helpers: two shared formats, formatting that rejects a null date with a ParseException,
 * time of day in 12- or 24-hour form, and parsing of ISO 8601 timestamps by trying patterns in
 * turn.
 */
package com.belravel.common.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared date formats and helpers.
 */
public class DateFormatter {

    /** Calendar dates as the SSO profile stores them, e.g. 1990-05-17. */
    public static final DateFormat DATE_FORMATTER_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Uses the device locale at class-load time, e.g. "May 17" in English.
     */
    public static final DateFormat DATE_FORMATTER_MONTH_SHORT = new SimpleDateFormat("MMM d", Locale.getDefault());
    /**
     * Tried in order: with zone, with zone and milliseconds, then without zone, which parses in
     * the device's default time zone.
     */
    private static final String[] ISO_8601_TIMESTAMPS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    public static String formatDate(Date date, DateFormat format) throws ParseException {
        if (date == null) {
            // A null date is reported like an unparseable one, so callers handle a single
            // exception type.
            throw new ParseException("no date", 0);
        }
        return format.format(date);
    }

    public static String formatTime(Date date, boolean twentyFourHour) {
        // A new format on each call, giving e.g. "14:05" or "2:05 PM".
        return new SimpleDateFormat(twentyFourHour ? "HH:mm" : "h:mm a", Locale.getDefault()).format(date);
    }

    /** Reads an ISO 8601 timestamp with or without zone and milliseconds. */
    public static Date parseIso8601(String value) throws ParseException {
        if (value == null) {
            throw new ParseException("no timestamp", 0);
        }
        // The first pattern that parses wins; each failure falls through to the next pattern.
        for (String pattern : ISO_8601_TIMESTAMPS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException("Unparseable timestamp: " + value, 0);
    }
}
