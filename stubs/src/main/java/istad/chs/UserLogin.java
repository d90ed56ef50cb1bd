package istad.chs;

import java.awt.Component;

/** Stand-in for the host's istad.chs.UserLogin. */
public class UserLogin {
    public static UserContext getContext() { return null; }
    public static UserContext getContext(Component p0, int p1, int p2) { return null; }
}
