package norian.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/** Stand-in for the host's norian.util.DateUtil: date parsing and display; null for text it cannot parse. */
public class DateUtil {
    private static final DateTimeFormatter DATABASE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** yyyy-MM-dd or yyyy-MM-dd HH:mm:ss, local time; else null. */
    public static Date parseToDatabaseStandard(String p0) {
        if (p0 == null)
            return null;
        String str = p0.trim();
        try {
            return toDate(LocalDateTime.parse(str, DATABASE));
        } catch (DateTimeParseException ex) {
            // try the date alone
        }
        try {
            return toDate(LocalDate.parse(str).atStartOfDay());
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /** ISO date-time as the web API sends it: with Z, with an offset, or local without a zone; else null. */
    public static Date parseOasisDateTimeStandard(String p0) {
        if (p0 == null)
            return null;
        String str = p0.trim();
        try {
            return Date.from(OffsetDateTime.parse(str).toInstant());
        } catch (DateTimeParseException ex) {
            // try without a zone
        }
        try {
            return toDate(LocalDateTime.parse(str));
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /** e.g. "2026-12-15 10:00:00"; "" for null. */
    public static String getHumanReadableTime(Date p0) {
        return p0 == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(p0);
    }

    private static Date toDate(LocalDateTime ldt) {
        return Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant());
    }
}
