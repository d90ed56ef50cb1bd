/*
 * Returns the value stored under the given process key in the server properties located for the
 * fixed server name "Philips".
 */
package ingen.oasis.specialization.philips.locator;

import norian.locator.ServerProperties;

public class Locator extends Object {
	


	static public String getURL(String strProcess) throws Exception {
		norian.locator.Locator loc = norian.locator.Locator.getInstance();
		ServerProperties properties = loc.locateServer("Philips");
		return properties.get(strProcess);
	}

}
