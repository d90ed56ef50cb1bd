package istad.print;

import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's istad.print.Styles. */
public class Styles {
    public static Styles getInstance() { return null; }
    public String NFormat(BigDecimal p0) { return null; }
    public Date DParse(String p0) { return null; }
    public String DFormat(Date p0) { return null; }
}
