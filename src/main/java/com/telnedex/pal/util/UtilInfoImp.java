package com.telnedex.pal.util;

import com.telnedex.lib.util.UtilInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Android specific implementation of the UtilInfo class
 */
public final class UtilInfoImp implements UtilInfo {
    public UtilInfoImp() {
    }

    public String getTimestampForPhonehome() {
        Date currentTime = new Date();
        // The trailing space separates the time from the zone offset appended below.
        String timeFormat = "MM/dd/yyyy HH:mm:ss ";
        String stringDate = formatTimestamp(currentTime, timeFormat);

        // Time zone offset
        TimeZone timeZone = TimeZone.getDefault();
        // The offset includes daylight saving at the current instant.
        int timeZoneOffset = timeZone.getOffset(currentTime.getTime());

        // Helper class to prepend zero to leading single-digit hour or minute
        DecimalFormat singleDigits = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));

        // Split up the time zone offset into hours and minutes; the sign is carried by the hours
        int tzHours = timeZoneOffset / 3600000;
        int tzMinutes = Math.abs(timeZoneOffset / 60000) % 60;

        // Store stringDate with the time zone offset in hours and minutes
        stringDate += String.format(Locale.US, "%s%s:%02d",
                ((timeZoneOffset >= 0) ? "+" : ""),
                singleDigits.format(tzHours),
                tzMinutes);

        // Return the current time as a string
        return stringDate;
    }

    public String getTimestampForReporting()
    {
        return getTimestampForReporting(new Date().getTime());
    }

    public String getTimestampForReporting(final long dateTime)
    {
        final Date currentTime;
        // Z gives an offset without a colon, such as -0500, unlike the phonehome form -05:30.
        final String timeFormat = "yyyy-MM-dd HH:mm:ss Z";
        final String stringDate;

        currentTime = new Date(dateTime);
        stringDate = formatTimestamp(currentTime, timeFormat);

        return stringDate;
    }

    public String formatCurrentDateTime(String format) {
        Date currentTime = new Date();
        return formatTimestamp(currentTime, format);
    }

    public String formatCurrentDateTimeForZone(String timeZoneString, String format) {
        Date currentTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // An unrecognised zone ID falls back to GMT.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneString));
        return simpleDateFormat.format(currentTime);
    }

    public String formatTimestamp(Date date, String format) {
        // SimpleDateFormat is not thread-safe, so one is built per call rather than shared.
        // Locale.US keeps names and digits in English.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        return simpleDateFormat.format(date);
    }

    public String formatHTTPTimestamp(Date date) {
        String format = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // HTTP-date form in GMT, with English day and month names.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(date);
    }

    public String platformNameForUAS() {
        return "android";
    }
}
