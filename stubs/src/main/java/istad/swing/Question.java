package istad.swing;

import java.awt.Component;

/** Stand-in for the host's istad.swing.Question. */
public class Question {
    public static String question(Component p0, String p1, String p2, String p3, String p4) { return null; }
}
