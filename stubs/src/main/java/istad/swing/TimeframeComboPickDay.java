package istad.swing;

import java.awt.Component;
import java.util.Date;

/** Stand-in for the host's istad.swing.TimeframeComboPickDay. */
public class TimeframeComboPickDay {
    public static Date activate(Component p0, Date p1) { return null; }
}
