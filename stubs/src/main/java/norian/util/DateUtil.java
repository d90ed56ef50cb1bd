package norian.util;

import java.util.Date;

/** Stand-in for the host's norian.util.DateUtil. */
public class DateUtil {
    public static Date parseToDatabaseStandard(String p0) { return null; }
    public static Date parseOasisDateTimeStandard(String p0) { return null; }
    public static String getHumanReadableTime(Date p0) { return null; }
}
