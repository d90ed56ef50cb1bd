/*
 * Holds one part's sliding scale figures: a catalog string, price and commission pairs for the
 * target, mid and min levels, free-text notes, an integer UID and a transaction set row. Every
 * setter stores the reference it is given, with no copying or checks, so nulls and any values pass
 * through. SlidingScaleModel fills these records from a SignifyPrice or with placeholder defaults,
 * then reads them back column by column.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale;

import ingen.oasis.interapp.orders.ITransactionSetRow;

import java.math.BigDecimal;

public class SlidingScaleData {
    String strCatalog;
    BigDecimal bdTargetPrice;
    BigDecimal bdTargetComm;
    BigDecimal bdMidPrice;
    BigDecimal bdMidComm;
    BigDecimal bdMinPrice;
    BigDecimal bdMinComm;
    String strNotes;
    /**
     * Copied from SignifyPrice.getRowUID() by SlidingScaleModel.addModelRow; 0 in placeholder
     * rows.
     */
    int nUID;
    /**
     * Left null by both SlidingScaleModel row builders; only setRow assigns it.
     */
    ITransactionSetRow row;

    public String getCatalog(){
        return strCatalog;
    }

    public void setCatalog( String strCatalog){
        this.strCatalog = strCatalog;
    }

    public BigDecimal getTargetPrice(){
        return bdTargetPrice;
    }

    public void setTargetPrice( BigDecimal bdTargetPrice){
        this.bdTargetPrice = bdTargetPrice;
    }

    public BigDecimal getTargetComm(){
        return bdTargetComm;
    
    }

    public void setTargetComm( BigDecimal bdTargetComm){
        this.bdTargetComm = bdTargetComm;
    }

    public BigDecimal getMidPrice(){
        return bdMidPrice;
    
    }
    
    public void setMidPrice( BigDecimal bdMidPrice){
        this.bdMidPrice = bdMidPrice;
    }
    
    public BigDecimal getMidComm(){
        return bdMidComm;
    
    }
    
    public void setMidComm( BigDecimal bdMidComm){
        this.bdMidComm = bdMidComm;
    }
    
    public BigDecimal getMinPrice(){
        return bdMinPrice;
    
    }
    
    public void setMinPrice( BigDecimal bdMinPrice){
        this.bdMinPrice = bdMinPrice;
    }
    
    public BigDecimal getMinComm(){
        return bdMinComm;
    
    }
    
    public void setMinComm( BigDecimal bdMinComm){
        this.bdMinComm = bdMinComm;
    }

    public String getNotes(){
        return strNotes;
    }

    public void setNotes( String strNotes){
        this.strNotes = strNotes;
    }

    public int getUID(){
        return nUID;
    }
    
    public ITransactionSetRow getRow(){
        return row;
    }

    public void setUID(int nVal){
        nUID = nVal;
    }
    
    public void setRow( ITransactionSetRow row){
        this.row = row;
    }
}
