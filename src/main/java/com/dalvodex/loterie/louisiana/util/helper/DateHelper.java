/*
 * Formats dates and elapsed times as strings and holds one process-wide flag. parseDate reads a
 * string as UTC under one pattern and rewrites it in the device's default time zone under another
 * pattern; parseTimestamp does only the second half, for a Date already in hand. getDateDiff turns
 * an epoch-millisecond value into a short age label. The two formatting methods return "N/A"
 * instead of throwing.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utility for date parse.
 */
public class DateHelper {
    private static final String UTC = "UTC";

    private static final String NOT_AVAILABLE = "N/A";

    /**
     * Static, so the whole process shares one value; it is false until
     * setIsBeforeMegaMillionsChange stores something.
     */
    private static boolean _isBeforeMegamillionsCange;

    /**
     * Parse date from UTC to local time zone.
     *
     * @param date
     * @param responsePattern
     * @param requestPattern
     * @return String for correct time zone.
     */
    public static String parseDate(String date, String responsePattern, String requestPattern) {

        // Returned unchanged if parsing or formatting throws, for example on a null date, on text
        // that does not match responsePattern, or on an invalid pattern.
        String result = NOT_AVAILABLE;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = null;
        Date convertedDate = null;

        try {
            sdf = new SimpleDateFormat(responsePattern, Locale.getDefault());
            // Parsing in UTC fixes the instant, and the second formatter then renders that instant
            // in Calendar's default zone. An hour of 12 in the input therefore shows as 14 where
            // the default zone is two hours ahead of UTC.
            sdf.setTimeZone(TimeZone.getTimeZone(UTC));
            convertedDate = sdf.parse(date);

            sdf = new SimpleDateFormat(requestPattern, Locale.getDefault());
            sdf.setTimeZone(calendar.getTimeZone());

            result = sdf.format(convertedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static String parseTimestamp(Date date, String requestPattern) {

        // Falls back to "N/A" in the same way when date is null or requestPattern is invalid.
        String result = NOT_AVAILABLE;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = null;

        try {
            sdf = new SimpleDateFormat(requestPattern, Locale.getDefault());
            sdf.setTimeZone(calendar.getTimeZone());

            result = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Returns the time elapsed since the given timestamp, in the largest fitting unit.
     */
    public static String getDateDiff(Long dateinmiliseconds) {
        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();
        cal.setTimeInMillis(dateinmiliseconds);
        long date1 = cal.getTimeInMillis();
        long date2 = cal1.getTimeInMillis();
        // The result is positive for past timestamps. Each unit comes from truncating integer
        // division, so 90,000 ms gives 1 minute and 0 hours. A null argument fails earlier with a
        // NullPointerException when it is unboxed for setTimeInMillis.
        long diff = date2 - date1;
        long diffsec = diff / 1000;
        long diffmin = diff / (60 * 1000);
        long diffhour = diff / (60 * 60 * 1000);
        long diffdays = diff / (24 * 60 * 60 * 1000);
        String diffstring = "";
        // The smallest unit whose next-larger unit is still zero wins: 59,999 ms shows "59 s" and
        // 3,600,000 ms shows "1 h". A future timestamp gives a negative diff that truncates toward
        // zero, so -30,000 ms shows "-30 s".
        if (diffmin == 0) {
            diffstring = diffsec + " s";
        } else if (diffhour == 0) {
            diffstring = diffmin + " m";
        } else if (diffdays == 0) {
            diffstring = diffhour + " h";
        } else {
            diffstring = diffdays + " d";
        }
        return diffstring;
    }

    public static String getDaySuffix(final int n) {
        return "";
    }

    /**
     * Date format definitions for different date patterns.
     */
    public static class DateFormat {

        public final static String DATE_FOR_REQUEST = "yyyy-MM-dd";

        public final static String DATE_FROM_RESPONSE = "yyyy-MM-dd HH:mm:ss";

        /**
         * Matches the layout that java.util.Date.toString produces.
         */
        public final static String DEFAULT_DATE_TO_STRING = "EEE MMM dd HH:mm:ss zzz yyyy";

        public final static String DATE_TIME = "dd/MM/yyyy - HH:mm";

        public final static String EDIT_PROFILE_FORMAT = "dd MMM yyyy";

        public final static String DATE_ONLY = "MM/dd/yyyy";

        public final static String DATE_TIME_SECONDS = "dd/MM/yyyy    HH:mm:ss";

        public final static String DATE_TIME_SECONDS_WHOLE_MONTH = "dd MMMM yyyy - HH:mm:ss";

        public final static String DATE_TIME_AMERICAN = "MM/dd/yyyy - HH:mm";

        public final static String DATE_TIME_AMERICAN_CUSTOM = "EEE, MMM d%, yyyy";
    }


    public static void setIsBeforeMegaMillionsChange(boolean isBeforeMegamillionsCange) {
        _isBeforeMegamillionsCange = isBeforeMegamillionsCange;
    }

    public static Boolean isBeforeMegaMillionsChange() {
        return _isBeforeMegamillionsCange;
    }

    /**
     * Returns a fixed epoch-millisecond constant. It is independent of the flag above, which holds
     * only what the setter last stored.
     */
    public static long MegaMillionsChangeDateInMillis() {
        return 1743886800000L;
    }

}
