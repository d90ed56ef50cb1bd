/*
 * Holds one warehouse name with its stock quantity from an availability response; the quantity is
 * kept as a BigDecimal and returned only as a formatted string.
 */
package ingen.oasis.specialization.philips.feature.availability;

import istad.print.Styles;

import java.math.BigDecimal;

public class SignifyAvailability 
{
   private String strWarehouse  		= "";
   private BigDecimal bdQuantity  		= BigDecimal.ZERO;

   public String getWarehouse()
   {
      return strWarehouse;
   }

   public String getQuantity()
   {
	 // Callers needing a number must parse this formatted text back, as the stock status code does
	 // with StringExtras.getNumber.
	 return Styles.getInstance().NFormat(bdQuantity);
   }

   
   public void setWarehouse(String strValue)
   {
      strWarehouse = strValue;
   }
   
   public void setQuantity(BigDecimal bd)
   {
	   bdQuantity = bd;
   }


}
