/*
 * Holds one row of the attachment table: type, name, size and UID values with plain accessors,
 * plus the attached File itself.
 */
package ingen.oasis.specialization.philips.feature.orders.staging;

import java.io.File;

public class OrderBOM_AttachmentData {

	
	String strType;
	String strName;
	
	int nSize;
	int nUID;
	
	/**
	 * The attached file; the attachment model's addModelRow stores it here and leaves the other
	 * fields at blank or zero.
	 */
	File row;
	
	
	public String getType() {
		return strType;
	}


	public void setType(String strType) {
		this.strType = strType;
	}


	public String getName() {
		return strName;
	}


	public void setName(String strName) {
		this.strName = strName;
	}

	
	public int getSize() {
		return nSize;
	}


	public void setSize(int nSize) {
		this.nSize = nSize;
	}


	public int getUID() {
		return nUID;
	}


	public void setUID(int nUID) {
		this.nUID = nUID;
	}


	public File getRow() {
		return row;
	}


	public void setRow(File row) {
		this.row = row;
	}



	
	public OrderBOM_AttachmentData() {
		
		
	}
	
}
