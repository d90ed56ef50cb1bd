/*
 * A plain holder for an order's header values. Dates, status, numbers and currency are kept as
 * strings, and only the net value is a BigDecimal. Each getter returns its field exactly as last
 * set, so unset fields read as null.
 */
package ingen.oasis.specialization.philips.feature.orders;

import java.math.BigDecimal;

public class Order {

    /**
     * Creation date is stored as raw text with no format enforced here. Turning it into a Date,
     * for example with Util.convDate, happens outside this class.
     */
    private String strCreationDate;
    private String strStatus;
    /**
     * The field is reached only through getNetPrice and setNetPrice, not through accessors named
     * after the field.
     */
    private BigDecimal bdnetValue;
    private String strOrderNumber;
    private String strOrderType;
    private String strOrderMethod;
    private String strPO;
    private String strCurrencyType;


    public String getCreationDate() {
        return strCreationDate;
    }

    public void setCreationDate(String strCreationDate) {
        this.strCreationDate = strCreationDate;
    }

    public String getStatus() {
        return strStatus;
    }

    public void setStatus(String strStatus ){
        this.strStatus = strStatus;
    }

    public BigDecimal getNetPrice() {
        return bdnetValue;
    }

    public void setNetPrice(BigDecimal bdnetValue ){
        this.bdnetValue = bdnetValue;
    }

    public String getOrderNumber() {
        return strOrderNumber;
    }

    public void setOrderNumber(String strOrderNumber ){
        this.strOrderNumber = strOrderNumber;
    }

    public String getOrderType() {
        return strOrderType;
    }

    public void setOrderType(String strOrderType ){
        this.strOrderType = strOrderType;
    }

    public String getOrderMethod() {
        return strOrderMethod;
    }

    public void setOrderMethod(String strOrderMethod ){
        this.strOrderMethod = strOrderMethod;
    }

    public String getPO() {
        return strPO;
    }

    public void setPO(String strPO ){
        this.strPO = strPO;
    }

    public String getCurrencyType() {
        return strCurrencyType;
    }

    public void setCurrencyType(String strCurrencyType ){
        this.strCurrencyType = strCurrencyType;
    }
}
