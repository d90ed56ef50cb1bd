package ingen.oasis.quotes2.data;

import istad.chs.quotes.CHSC_QUOTELINE;
import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.quotes2.data.QUOTELINE. */
public class QUOTELINE extends CHSC_QUOTELINE {
    public void setLevel1(BigDecimal p0) { setValue("Level1", p0); }
    public void setLevel1Commission(BigDecimal p0) { setValue("Level1Commission", p0); }
    public void setLevel2(BigDecimal p0) { setValue("Level2", p0); }
    public void setLevel2Commission(BigDecimal p0) { setValue("Level2Commission", p0); }
    public void setLevel3(BigDecimal p0) { setValue("Level3", p0); }
    public void setLevel3Commission(BigDecimal p0) { setValue("Level3Commission", p0); }
    public void setDistributorPrice(BigDecimal p0) { setValue("DistributorPrice", p0); }
    public void setDistributorCommission(BigDecimal p0) { setValue("DistributorCommission", p0); }
}
