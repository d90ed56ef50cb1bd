package istad.chs.supervisor;

import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.supervisor.CHSC_USERS. */
public class CHSC_USERS {
    public String getEMail() { return null; }
    public String getFullName() { return null; }
    public static CHSC_USERS getUser(UserContext p0, String p1) { return null; }
    public String getPhoneNumber() { return null; }
}
