/*
 * Pairs one territory record with the Signify code assigned to it; the territory is fixed at
 * construction and the code is null until set.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.supervisor.CHSC_TERRITORY;

public class TerritoryMap
{
  CHSC_TERRITORY territory;
  String strSignifyCode;

  public TerritoryMap(CHSC_TERRITORY territory)
  {
    this.territory = territory;
  }
  
  public CHSC_TERRITORY getTerritory()
  {
    return territory;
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
