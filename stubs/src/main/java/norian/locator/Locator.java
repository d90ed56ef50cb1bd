package norian.locator;

/** Stand-in for the host's norian.locator.Locator. */
public class Locator {
    public static Locator getInstance() { return null; }
    public ServerProperties locateServer(String p0) { return null; }
}
