package ingen.oasis.quotes2.data;

import istad.chs.quotes.CHSC_QUOTELINE;
import java.math.BigDecimal;

/**
 * Stand-in for the host's ingen.oasis.quotes2.data.Recalculate: scan() puts the sum of quantity x
 * sell of the quote's lines into the quote's value "Total". The options change nothing here.
 */
public class Recalculate {
    private final QUOTE quote;

    public Recalculate(QUOTE p0) { quote= p0; }

    public void setOptions(int p0) {}

    public void scan() {
        BigDecimal total= BigDecimal.ZERO;
        for (CHSC_QUOTELINE line : quote.getLines()) {
            Object quantity= line.getValue("Quantity"), sell= line.getValue("Sell");
            if (quantity != null && sell != null) total= total.add(new BigDecimal(quantity.toString()).multiply(new BigDecimal(sell.toString())));
        }
        quote.setValue("Total", total);
    }
}
