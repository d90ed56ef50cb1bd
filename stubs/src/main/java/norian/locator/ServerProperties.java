package norian.locator;

/** Stand-in for the host's norian.locator.ServerProperties. */
public class ServerProperties {
    public String get(String p0) { return null; }
}
