/*
 * Pairs one local freight type record with the external code mapped to it; the code field starts
 * as null until getFreightTypes or a caller sets it.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.shipments.CHSC_FREIGHT_TYPE;

public class FreightTypeMap {
	CHSC_FREIGHT_TYPE type;
	
	String strSignifyCode;
	
	public FreightTypeMap(CHSC_FREIGHT_TYPE type) {
		super();
		this.type = type;
	}

	public CHSC_FREIGHT_TYPE getType() {
		return type;
	}

	public String getSignifyCode() {
		return strSignifyCode;
	}

	public void setSignifyCode(String signifyCode) {
		strSignifyCode = signifyCode;
	}
	
	
}
