/*
 * Prints the output of four NString conversion methods for one sample warehouse name containing
 * non-ASCII characters, so the results can be compared side by side.
 */
package ingen.oasis.specialization.philips.feature.availability;

import norian.util.NString;

public class Test 
{
	public static void main(String[] args) 
	{
		String str = "Signify \u00e2\u0080\u0093 Chicago Warehouse / USP2";
		System.out.println("translateToASCII: " + NString.translateToASCII(str));
		System.out.println("toANSI: " + NString.toANSI(str));
		System.out.println("toANSINoControls: " + NString.toANSINoControls(str));
		System.out.println("removeSpecialCharacters: " + NString.removeSpecialCharacters(str));
	}

}
