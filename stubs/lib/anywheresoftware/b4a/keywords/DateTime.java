/* Stand-in for the B4A runtime's DateTime keywords: dates and times as text in the default time zone. */
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    private static final String timeFormat = "HH:mm:ss";

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static String Date(long ms) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ms));
    }

    public static String Time(long ms) {
        return new SimpleDateFormat(timeFormat).format(new java.util.Date(ms));
    }
}
