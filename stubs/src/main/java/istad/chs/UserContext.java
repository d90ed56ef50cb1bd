package istad.chs;

import istad.chs.supervisor.CHSC_USERS;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's istad.chs.UserContext: the logged-in user's session. The store keeps
 * every change at once, so a transaction is a plain copy of the context; commit() and close()
 * lose and refuse nothing, and a closed context stays usable.
 */
public class UserContext implements AutoCloseable {
    private static final Map<String, GlobalPreferences> preferences= new ConcurrentHashMap<>();
    private static final Connection connection= (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) -> {
            Class<?> type= method.getReturnType();
            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
        });
    private static volatile UserContext current= new UserContext(null);
    private final CHSC_USERS user;

    public UserContext(CHSC_USERS user) { this.user= user; }

    /** The logged-in user's context (see UserLogin). */
    public static UserContext current() { return current; }

    public static void login(CHSC_USERS user) { current= new UserContext(user); }

    /** Forgets every preference (the launcher and tests start clean). */
    public static void clearPreferences() { preferences.clear(); }

    public UserContext startTransaction() { return new UserContext(user); }
    public UserContext cloneNewConnection() { return new UserContext(user); }
    public Connection getAnyConnection() { return connection; }
    public void commit() {}
    public void close() {}
    public Date getDBTime() { return new Date(); }

    public GlobalPreferences getGlobalPreferences(String section) {
        return preferences.computeIfAbsent(String.valueOf(section), s -> new GlobalPreferences());
    }

    public String getUserID() { return user == null ? null : user.getUserID(); }
    public String getUserName() { return user == null ? null : user.getFullName(); }
    public String getAssignedTerritoryID() { return user == null ? null : user.getTerritoryID(); }
    public String getUserTerritoryID() { return getAssignedTerritoryID(); }
    public String getDBID() { return user == null ? null : user.getDBID(); }
    public String getManufacturerID() { return null; }
    public boolean hasAccess(int nFunction, int nLevel) { return user != null && user.isAdministrator(); }
}
