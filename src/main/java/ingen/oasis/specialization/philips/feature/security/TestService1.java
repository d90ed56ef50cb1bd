/*
 * Searches a remote part service for a concrete part number that has a positive Elite price. get
 * expands patterns ending in "*" through the service's similar-part lookup and recurses on each
 * result. Concrete parts are priced through the pricing lookup, whose JSON is parsed into a
 * vPricing holder. Once a match is found, the part is printed and the shared bStop flag is set.
 * Both lookups read the response body byte by byte into a string before parsing.
 */
package ingen.oasis.specialization.philips.feature.security;

import istad.math.BDMath;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.Debug;
import norian.util.NString;

public class TestService1 
{
	ArrayList<String> alParts = new ArrayList<String>();
	int nPartListCount;
	/**
	 * Shared by every recursive get call on this instance; it is set once a priced part is found.
	 */
	boolean bStop = false;

	public static void main(String[] args) 
	{
		String strPart = "DS210*";
		TestService1 test = new TestService1();
		boolean bCont = false;
	}


	public String getJSONAccessToken(String strResponse)
			throws Exception 
	{
		String strAccessToken = "";
		strResponse = "{\"token\":\"TOKEN_PLACEHOLDER\",\"refreshtoken\": \"REFRESH_TOKEN_PLACEHOLDER\",\"jwt\": {\"iss\": \"MyLighting\",\"exp\": 1499003352,\"iat\": 1490363352,\"nbf\": 1490363352,\"sub\": \"jane.doe@mail.example\",\"jti\": \"84eff3e7-e01f-4e10-957e-67c8ecfa9d80\",\"user_name\": \"jane.doe@mail.example\"}}";
		JObject json = new JObject(strResponse);
		String strToken = json.getStringForKey("token");
		json.getKeys();
		JObject jsonResult = (JObject)json.getForKey("jwt");
		String str = jsonResult.getStringForKey("exp");
		
		return strAccessToken;
	}


	/**
	 * DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so only the second adjustment can apply.
	 * For Wednesday (4), 7-(4-1)=4 days ahead lands on Sunday. On a Sunday, the date moves a full
	 * 7 days ahead.
	 */
	public Calendar getNextExpiration()
	{
		Calendar now = Calendar.getInstance();
		Date date = now.getTime();
		Calendar calNextSunday = Calendar.getInstance();
		int nToday = calNextSunday.get(Calendar.DAY_OF_WEEK);
		int nDaysTilNextSunday = 7;
		if (nToday < Calendar.SUNDAY)
		{
			nDaysTilNextSunday += (Calendar.SUNDAY - nToday);
		}
		if (nToday > Calendar.SUNDAY)
		{
			nDaysTilNextSunday -= (nToday - Calendar.SUNDAY);
		}
		calNextSunday.add(Calendar.DAY_OF_YEAR, nDaysTilNextSunday);
		return calNextSunday;
	}
	public ArrayList<String> getListForPart(String strPart)
	{
		ArrayList<String> alList;
		try 
		{
			// The service takes the bare pattern, so "DS210*" is sent as "DS210".
			if (strPart.endsWith("*"))
			{
				strPart = strPart.substring(0, strPart.length()-1);
			}
			String strURL = "https://datasvcs.vendor.example/Oasis/OasisService.svc";
			URL url = new URL(strURL 
					+ "/getsimilar/json/?userid=USER_ID&password=PASSWORD&pattern=" + URLEncoder.encode(strPart, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			StringBuilder sb = new StringBuilder();
			int n = is.read();
			// Reading stops at end of stream (-1) or at a zero byte. Each byte becomes one char,
			// so multi-byte UTF-8 text is not decoded.
			while (n > 0)
			{
				char ch = (char)n;
				sb.append(ch);
				n = is.read();
			}
			is.close();
			conn.disconnect();
			
			String strResponse = sb.toString();
			alList = extractParts(strResponse);
		} 
		catch (IOException ex)
		{
			// On an I/O failure the method logs and returns an empty list, so get treats the
			// pattern as having no expansions.
			Debug.getInstance().log(ex);
			alList = new ArrayList<String>();
		}
		return alList;
	}

	
	public void get(String strPart)
	{
		try
		{
			// bStop only blocks further wildcard expansion. Remaining concrete entries in an outer
			// loop are still priced.
			if (strPart.endsWith("*") 
					&& !bStop)
			{
				// Each returned entry is handled by the same rules, so entries ending in "*"
				// expand again, depth-first.
				ArrayList<String> alNextPermutations = getListForPart(strPart);
				for (String str : alNextPermutations)
				{
					get(str);
				}
			}
			else if (!strPart.endsWith("*"))
			{ 
				vPricing valmontPricing = getPricing(strPart);
				// A null result means the lookup or parsing failed, and that part is skipped.
				if (valmontPricing != null
						&& BDMath.isPositive(valmontPricing.getElitePrice()))
				{
					System.out.println(strPart);
					bStop = true;
				}
			}
		}
		catch (Exception ex)
		{
			Debug.getInstance().log(ex);
		}
	}
	
	/**
	 * Returns null on any failure, including connection errors and a response without the expected
	 * JSON keys.
	 */
	private vPricing getPricing(String strPart)
	{
		try
		{
			if (strPart.endsWith("*"))
			{
				strPart = strPart.substring(0, strPart.length()-1);
			}
			String strURL = "https://datasvcs.vendor.example/Oasis/OasisService.svc";
			URL url = new URL(strURL 
					+ "/getpricing/json/?userid=USER_ID&password=PASSWORD&catalogcode=" + URLEncoder.encode(strPart, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			StringBuilder sb = new StringBuilder();
			int n = is.read();
			while (n > 0)
			{
				char ch = (char)n;
				sb.append(ch);
				n = is.read();
			}
			is.close();
			conn.disconnect();
			
			String strResponse = sb.toString();
			return extractPricing(strResponse);
		} 
		catch (Exception ex)
		{
			Debug.getInstance().log(ex);
		}
		
		return null;
	}

	private vPricing extractPricing(String strResponse) 
			throws Exception
	{
		// Each PriceList entry fills the price level named by its PriceName
		JObject json = new JObject(strResponse);
		JObject jsonResult = (JObject)json.getForKey("getPricingResult");
		
		JArray aPL = jsonResult.getArrayForKey("PriceList");
		vPricing valmontPricing = new vPricing();
		// Entries that are not objects are skipped. A later entry with the same PriceName
		// overwrites an earlier one.
		for (int nIndex=0; nIndex<aPL.getSize(); nIndex++)
		{
			JValue v = aPL.get(nIndex);
			if (v instanceof JObject)
			{
				JObject jo = (JObject)v;
				valmontPricing.setPricing(
						jo.getStringForKey("PriceName"), 
						jo.getBigDecimalForKey("Price"), 
						jo.getBigDecimalForKey("Commission"), 
						jo.getBigDecimalForKey("Overage") ); 
			}
		}
		return valmontPricing;
	}
	
	
	/**
	 * Each level's three values stay null until a PriceList entry with that level's name is set.
	 */
	private class vPricing 
	{
		BigDecimal bdCommercialPrice = null;
		BigDecimal bdCommercialCommission = null;
		BigDecimal bdCommercialOverage = null;
		BigDecimal bdElitePrice = null;
		BigDecimal bdEliteCommission = null;
		BigDecimal bdEliteOverage = null;
		BigDecimal bdCompetePrice = null;
		BigDecimal bdCompeteCommission = null;
		BigDecimal bdCompeteOverage = null;
		
		void setPricing(String strLevel, BigDecimal bdPrice, BigDecimal bdCommission, BigDecimal bdOverage)
		{
			// Names are matched case-insensitively. Any name other than Commercial, Elite or
			// Compete is ignored.
			if (strLevel.equalsIgnoreCase("Commercial"))
			{
				setCommercialPrice(bdPrice);
				setCommercialCommission(bdCommission);
				setCommercialOverage(bdOverage);
			}
			else if (strLevel.equalsIgnoreCase("Elite"))
			{
				setElitePrice(bdPrice);
				setEliteCommission(bdCommission);
				setEliteOverage(bdOverage);
			}
			else if (strLevel.equalsIgnoreCase("Compete"))
			{
				setCompetePrice(bdPrice);
				setCompeteCommission(bdCommission);
				setCompeteOverage(bdOverage);
			}
		}
		
		BigDecimal getCommercialPrice()
		{
			return bdCommercialPrice;
		}
		
		BigDecimal getCommercialCommission()
		{
			return bdCommercialCommission;
		}
		
		BigDecimal getCommercialOverage()
		{
			return bdCommercialOverage;
		}
		
		BigDecimal getElitePrice()
		{
			return bdElitePrice;
		}
		
		BigDecimal getEliteCommission()
		{
			return bdEliteCommission;
		}
		
		BigDecimal getEliteOverage()
		{
			return bdEliteOverage;
		}
		
		BigDecimal getCompetePrice()
		{
			return bdCompetePrice;
		}
		
		BigDecimal getCompeteCommission()
		{
			return bdCompeteCommission;
		}
		
		BigDecimal getCompeteOverage()
		{
			return bdCompeteOverage;
		}

		void setCommercialPrice(BigDecimal bdPrice)
		{
			bdCommercialPrice = bdPrice;
		}
		
		void setCommercialCommission(BigDecimal bdCommission)
		{
			bdCommercialCommission = bdCommission;
		}
		
		void setCommercialOverage(BigDecimal bdOverage)
		{
			bdCommercialOverage = bdOverage;
		}
		
		void setElitePrice(BigDecimal bdPrice)
		{
			bdElitePrice = bdPrice;
		}
		
		void setEliteCommission(BigDecimal bdCommission)
		{
			bdEliteCommission = bdCommission;
		}
		
		void setEliteOverage(BigDecimal bdOverage)
		{
			bdEliteOverage = bdOverage;
		}
		
		void setCompetePrice(BigDecimal bdPrice)
		{
			bdCompetePrice = bdPrice;
		}
		
		void setCompeteCommission(BigDecimal bdCommission)
		{
			bdCompeteCommission = bdCommission;
		}
		
		void setCompeteOverage(BigDecimal bdOverage)
		{
			bdCompeteOverage = bdOverage;
		}
	}
	
	/**
	 * Expects a bracketed list of quoted strings. ["DS2101*","DS2102*"] loses its outer brackets,
	 * is split on commas, and each token loses its first and last character, giving DS2101* and
	 * DS2102*.
	 */
	private ArrayList<String> extractParts(String strData)
	{
		ArrayList<String> alResults = new ArrayList<String>();
		// A blank response yields an empty list rather than a substring failure.
		if (!NString.blank(strData))
		{
			strData = strData.substring(1, strData.length() - 1);
			StringTokenizer st = new StringTokenizer(strData, ",");
			while (st.hasMoreTokens())
			{
				String str = st.nextToken();
				alResults.add(str.substring(1, str.length() - 1));
			}
		}
		return alResults;
	}

	public static String[] extractResults(String strResult) 
	{
		// Strips outer brackets and per-token quotes the same way as extractParts. Input shorter
		// than two characters makes substring throw.
		strResult = strResult.substring(1, strResult.length() - 1);
		String[] arrResults = NString.tokenize(strResult, ",");
		for (int nIndex=0; nIndex<arrResults.length; nIndex++)
		{
			arrResults[nIndex] = arrResults[nIndex].substring(1, arrResults[nIndex].length() - 1);
		}
		return arrResults;
	}
	
	static JObject getRequest()
	{
		JObject json = new JObject();
		return json;
	}
}
