package istad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/** Stand-in for the host's istad.util.Date: the standard date text yyyy-MM-dd and day arithmetic. */
public class Date {
    /** yyyy-MM-dd; "" for null. */
    public static String getStandard(java.util.Date p0) {
        return p0 == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(p0);
    }

    /** Midnight of a yyyy-MM-dd day (anything after the first ten characters is ignored); null for null, blank or other text. */
    public static java.util.Date parseStandard(String p0) {
        if (p0 == null || p0.trim().length() < 10)
            return null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setLenient(false);
        try {
            return sdf.parse(p0.trim().substring(0, 10));
        } catch (ParseException ex) {
            return null;
        }
    }

    /** Whole calendar days from p1 to p0: positive when p0 is on a later day, 0 on the same day. */
    public static int diffDays(java.util.Date p0, java.util.Date p1) {
        ZoneId zone = ZoneId.systemDefault();
        return (int) ChronoUnit.DAYS.between(p1.toInstant().atZone(zone).toLocalDate(), p0.toInstant().atZone(zone).toLocalDate());
    }
}
