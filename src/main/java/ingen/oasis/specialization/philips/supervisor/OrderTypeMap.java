/*
 * Holds one order type together with the Signify code it maps to; the code stays null until
 * setSignifyCode is called.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.orders.CHSC_PO_TYPE;

public class OrderTypeMap
{
  CHSC_PO_TYPE type;
  String strSignifyCode;

  public OrderTypeMap(CHSC_PO_TYPE type)
  {
    this.type = type;
  }
  
  public CHSC_PO_TYPE getType()
  {
    return type;
  }

  public String getSignifyCode()
  {
    return strSignifyCode;
  }
  
  public void setSignifyCode(String signifyCode)
  {
    this.strSignifyCode = signifyCode;
  }
}
