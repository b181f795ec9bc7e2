/*
 * Stateless helpers for blank-string checks, date formatting and parsing, age counting, reading
 * whole asset files, grouping digits, checking whether a package is installed, and extracting
 * key=value fields from semicolon-separated text. Each method creates its own SimpleDateFormat,
 * Scanner or Pattern on every call, so nothing is shared between calls.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilitiesHelper {

    /** Constant UTC Time zone */
    private static final String UTC = "UTC";


    /**
     * Checks whether the string is null or contains only whitespace
     *
     * @param string
     * @return
     */
    public static boolean isEmpty(String string) {
        // trim removes leading and trailing whitespace, so "   " counts as empty, as does null.
        return string == null || string.trim().length() <= 0;
    }


    /**
     * Method to convert Date to String formatted date
     *
     * @param date
     * @param separator
     * @return
     */
    public static String convertToFormattedString(Date date, String separator) {
        // The separator is placed between day, month and year, so "/" builds the pattern
        // dd/MM/yyyy. Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd" + separator + "MM" + separator + "yyyy", Locale.US);
        return dateFormat.format(date);
    }

    public static String convertToDateNoTimeZone(Date date) {
        String dateString = "";
        Calendar c = Calendar.getInstance();
        try {
            // Formats in the device's zone with the default locale, so the month abbreviation
            // follows the device language. Any failure is logged and "" is returned.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            df.setTimeZone(c.getTimeZone());
            dateString = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static Date convertToDate(String dateString, String format) {
        Date date = null;
        Calendar c = Calendar.getInstance();
        try {
            // The text is read as UTC, and the second format-and-parse runs in the device's zone.
            // Only ParseException is caught, returning null, so an invalid pattern still throws
            // IllegalArgumentException.
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone(UTC));
            Date d = df.parse(dateString);

            df = new SimpleDateFormat(format, Locale.getDefault());
            df.setTimeZone(c.getTimeZone());
            date = df.parse(df.format(d));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int getAgeDifference(Date birthDate) {

        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar current = Calendar.getInstance();

        // Takes the difference in years, then subtracts one if this year's birthday is still ahead
        // by month or, within the same month, by day. Someone born on the 20th and checked on the
        // 10th of that month gets one less than the year difference.
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                        && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static String loadAssetFile(String fileName, Context context) {
        String json = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            // The \\A delimiter matches only at the start of input, so the single token is the
            // whole stream. An empty file leaves json empty, and an IOException from open also
            // returns "".
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                json = s.next();
            }
            s.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    public static String equallyDivideString(String numbers, int nDigits, String replaceBy) {
        StringBuilder sb = null;
        if (numbers != null) {
            sb = new StringBuilder(numbers);
            int i = 0;
            int len = sb.length();
            // Inserts separators from the right every nDigits characters, so the positions still
            // to the left stay valid. "1234567" with 3 and "," inserts at 4 and then at 1, giving
            // "1,234,567". nDigits must be positive, and a null input returns a single space.
            for (i = len - nDigits; i > 0; i -= nDigits) {
                sb.insert(i, replaceBy);
            }
        }
        return sb != null ? sb.toString() : " ";
    }

    public static boolean isAppInstalled(Context context,String packagename) {

        if(!isEmpty(packagename)) {

            PackageManager pm = context.getPackageManager();
            try
            {
                // getPackageInfo throws NameNotFoundException when no package of that name is
                // installed, and that case is returned as false.
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getPackageNameFromUrl(String urlText) {
        String packageName = null;
        try {
            // Captures everything after "package=" up to the next semicolon or the end of the
            // text, so "a;package=x.y.z;end" yields "x.y.z". No match returns null, and a null
            // input throws inside the try and also returns null.
            Pattern pattern = Pattern.compile("package=([^;]+)");
            Matcher matcher = pattern.matcher(urlText);
            if (matcher.find())
            {
                packageName = matcher.group(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packageName;
    }

    public static String getSchemeFromUrl(String urlText) {
        String scheme = null;
        try {
            // Same capture rule as getPackageNameFromUrl, applied to "scheme=".
            Pattern pattern = Pattern.compile("scheme=([^;]+)");
            Matcher matcher = pattern.matcher(urlText);
            if (matcher.find())
            {
                scheme = matcher.group(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return scheme;
    }
}
