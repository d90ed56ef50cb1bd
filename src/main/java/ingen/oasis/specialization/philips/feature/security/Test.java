/*
 * Builds a notes string that carries a part number after the "|12NC=" label, trimming the number
 * to its last 15 characters. If the label is already present, the text before it is kept and the
 * new number is spliced in after it. Otherwise the label, the number and a closing "|" are
 * appended.
 */
package ingen.oasis.specialization.philips.feature.security;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Test {
	ArrayList<String> alParts = new ArrayList<String>();
	int nPartListCount;
	boolean bStop = false;

	public static void main(String[] args) 
	{
		Test test = new Test();
		try
		{
			// Any exception from the splicing, such as an out-of-range substring, is caught here
			// and ignored.
			test.testNotes();
		}
		catch (Exception e)
		{
			int n=0;
		}
		boolean bCont = false;
	}

	public void testNotes()
	{
		String strLabel = "|12NC=";
		String strNotes = "";
		if (strNotes.contains(strLabel))
		{
			// Keeps everything before the first label.
			String str = strNotes.substring(0, strNotes.indexOf(strLabel));
			String strMFGPart = "123456789012345";
			// Longer numbers keep only their last 15 characters, so "AB123456789012345" becomes
			// "123456789012345".
			if (strMFGPart.length() > 15)
			{
				strMFGPart = strMFGPart.substring(strMFGPart.length() - 15);
			}
			str += strLabel + strMFGPart;
			// The old text resumes at the label's end plus the new number's length, so it is
			// replaced cleanly only when the old value has the same length. For
			// "x|12NC=123456789012345|y", the skip is 1+6+15=22, leaving "|y".
			str += strNotes.substring(strNotes.indexOf(strLabel) + strLabel.length() + strMFGPart.length() , strNotes.length());
			strNotes = str;
		}
		else
		{
			String strMFGPart = "123456789012345";
			if (strMFGPart.length() > 15)
			{
				strMFGPart = strMFGPart.substring(strMFGPart.length() - 15);
			}
			// Appending to empty notes gives "|12NC=123456789012345|".
			strNotes += strLabel + strMFGPart + "|";
		}
		
	}
	
	private static void disableSSLCertificateChecking()
	{
		// Create a trust manager that does not validate certificate chains
		TrustManager[] trustAllCerts = new TrustManager[] 
		{
			new X509TrustManager() {
				@Override
				public X509Certificate[] 	getAcceptedIssuers() 
				{
					return null;
				}

				@Override
				public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException
				{
					
				}

				@Override
				public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException
				{
					
				}
		}
		};
 
		try {
		        SSLContext sc = SSLContext.getInstance("TLS");
		 
		        sc.init(null, trustAllCerts, new java.security.SecureRandom());
		 
		        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		 
		} catch (KeyManagementException e) {
		    e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		}
	}
}
