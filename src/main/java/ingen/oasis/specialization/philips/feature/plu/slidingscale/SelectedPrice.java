package ingen.oasis.specialization.philips.feature.plu.slidingscale;

import java.math.BigDecimal;

public class SelectedPrice {
    BigDecimal bdPrice;
    BigDecimal bdComm;
    
    public SelectedPrice( BigDecimal bd, BigDecimal bdCommission){
        bdPrice = bd;
        bdComm = bdCommission;
    }
    
    public SelectedPrice( double dPrice, double dComm){
        bdPrice = BigDecimal.valueOf(dPrice);
        // The double form treats the commission as a fraction and scales it by 100, so 0.125 is
        // stored as 12.5; the BigDecimal form stores both values as given. Both are taken from the
        // double's shortest decimal form, so 12.34 stays 12.34.
        bdComm = BigDecimal.valueOf(dComm).movePointRight(2);
        
    }
    
    public BigDecimal getPrice(){
        return bdPrice;
    }
    
    public BigDecimal getComm(){
        return bdComm;
    }
}
