package norian.util;

import java.math.BigDecimal;

/** Stand-in for the host's norian.util.Styles. */
public class Styles {
    public static Styles getInstance() { return null; }
    public String CFormat(BigDecimal p0) { return null; }
    public String P2Format(BigDecimal p0) { return null; }
}
