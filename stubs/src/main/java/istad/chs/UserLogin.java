package istad.chs;

import java.awt.Component;

/** Stand-in for the host's istad.chs.UserLogin: hands out the logged-in user's context. */
public class UserLogin {
    public static UserContext getContext() { return UserContext.current(); }
    public static UserContext getContext(Component cmp, int nFunction, int nLevel) { return UserContext.current(); }
}
