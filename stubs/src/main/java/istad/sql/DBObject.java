package istad.sql;

import istad.chs.UserContext;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Stand-in for the host's istad.sql.DBObject: a record whose columns live in a map, kept in an
 * in-memory table per class. save() keeps it at once, delete() removes it; there is no SQL server.
 */
public class DBObject {
    private static final Map<Class<?>, List<DBObject>> tables= new ConcurrentHashMap<>();
    private static final AtomicInteger ids= new AtomicInteger(1000);
    private final Map<String, Object> values= Collections.synchronizedMap(new HashMap<>());

    public void save(Connection conn) {
        List<DBObject> table= tables.computeIfAbsent(getClass(), c -> new CopyOnWriteArrayList<>());
        if (!table.contains(this)) table.add(this);
    }

    public void delete(Connection conn) {
        List<DBObject> table= tables.get(getClass());
        if (table != null) table.remove(this);
    }

    public static Date getDBTime(Connection conn) { return new Date(); }

    /** The saved records of a type (subclasses included) that match. */
    public static <T> List<T> find(Class<T> type, Predicate<T> match) {
        List<T> found= new ArrayList<>();
        for (Map.Entry<Class<?>, List<DBObject>> e : tables.entrySet()) {
            if (!type.isAssignableFrom(e.getKey())) continue;
            for (DBObject o : e.getValue()) {
                if (match.test(type.cast(o))) found.add(type.cast(o));
            }
        }
        return found;
    }

    public static <T> T findOne(Class<T> type, Predicate<T> match) {
        List<T> found= find(type, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Empties every table (the launcher and tests start from a clean store). */
    public static void clearAll() { tables.clear(); }

    public static String nextID() { return String.valueOf(ids.incrementAndGet()); }

    public Object getValue(String key) { return values.get(key); }

    public void setValue(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public boolean is(String key, String value) { return value != null && value.equals(str(key)); }

    public UserContext getContext() { return UserContext.current(); }

    public Connection getConnection() { return getContext().getAnyConnection(); }

    protected String str(String key) {
        Object v= values.get(key);
        return v == null ? null : v.toString();
    }

    protected int num(String key) {
        BigDecimal bd= dec(key);
        return bd == null ? 0 : bd.intValue();
    }

    protected BigDecimal dec(String key) {
        Object v= values.get(key);
        if (v == null || v instanceof BigDecimal) return (BigDecimal) v;
        return v.toString().isBlank() ? null : new BigDecimal(v.toString());
    }

    protected boolean flag(String key) {
        Object v= values.get(key);
        return v instanceof Boolean ? (Boolean) v : v != null && ("Y".equalsIgnoreCase(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    protected Date date(String key) {
        Object v= values.get(key);
        if (v == null || v instanceof Date) return (Date) v;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(v.toString());
        } catch (ParseException ex) {
            return null;
        }
    }
}
