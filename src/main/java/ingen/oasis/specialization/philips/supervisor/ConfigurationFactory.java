/*
 * Keeps one shared, lazily created factory that caches a Configuration per manufacturer ID, so
 * every caller works on the same in-memory settings and unsaved changes. It also finds the primary
 * parent manufacturer for a specialization once and caches both that manufacturer and its
 * configuration for the life of the instance. The primary configuration is built through the same
 * per-ID cache as any other.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.util.HashMap;

import norian.util.Debug;
import norian.util.NString;

public class ConfigurationFactory extends Object {

	static ConfigurationFactory one;
	
	CHSC_MANUFACTURERS mfgPrimary;
	Configuration cPrimary;
	
	/**
	 * Entries are never removed, so each Configuration reflects its attachment as first loaded,
	 * plus any changes made in memory since.
	 */
	HashMap<String, Configuration> hm = new HashMap<String, Configuration>();
	
	public static ConfigurationFactory getInstance() {
		if (one == null) {
			one = new ConfigurationFactory();
		}
		
		return one;
	}
	
	
	/**
	 * The first call for an ID builds the Configuration, loading its attachment; later calls
	 * return the cached instance and ignore the passed manufacturer object and context.
	 */
	public Configuration getConfiguration(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		Configuration c = hm.get(mfg.getManufacturerID());
		
		if (c == null) {
			c = new Configuration(context, mfg);
			hm.put(mfg.getManufacturerID(), c);
		}
		
		return c;
	}

	
	public Configuration getConfiguration(UserContext context, String strManufacturerID) throws Exception {
		// Resolves the manufacturer record first, then uses the same cache as the other overload,
		// so both return one shared instance per ID.
		CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
		Configuration c = hm.get(mfg.getManufacturerID());
		
		if (c == null) {
			c = new Configuration(context, mfg);
			hm.put(mfg.getManufacturerID(), c);
		}
		
		return c;
	}

	
	public CHSC_MANUFACTURERS getPrimarySignifyBrand(UserContext context, String strSpecName) {
		// The transaction is closed by try-with-resources. Any exception is logged and swallowed,
		// so the method returns null, or whatever it found before the failure. Once set, the
		// result is reused and strSpecName is ignored; while nothing qualifies, the search is
		// repeated on every call.
		try (UserContext contextT = context.startTransaction()) {
			if (mfgPrimary == null) {
				// The first parent manufacturer whose parent company is blank or is itself becomes
				// primary. A second one is logged as an error, and the loop stops there.
				CHSC_MANUFACTURERS[] mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(contextT, strSpecName);
				
				for (CHSC_MANUFACTURERS m : mfgs) {
					if (m.isParent() && (NString.isBlank(m.getParentCompany()) ||  NString.equals(m.getManufacturerID(), m.getParentCompany()))) {
						if (mfgPrimary != null) {
							Debug.getInstance().log("**** SIGNIFY CONFIGURATION ERROR: MULTIPLE PARENT COMPANIES! ****");
							break;
						}
						
						mfgPrimary = m;
					}
				}
			}
		} catch (Exception ex) {
			Debug.getInstance().log("ERROR - missing parent mfg for configuration");
			Debug.getInstance().log(ex);
		}

		return mfgPrimary;
	}
	
	public Configuration getPrimaryConfiguration(UserContext context, String strSpecName) throws Exception {
		// cPrimary is shared with the single-argument overload, so whichever runs first fixes the
		// primary configuration, whatever spec name later callers pass.
		if (cPrimary == null) {
			CHSC_MANUFACTURERS mfg = getPrimarySignifyBrand(context, strSpecName);
			
			if (mfg == null) {
				throw new Exception("Signify parent manufacturer is incorrectly setup");
			}
			
			cPrimary = getConfiguration(context, mfg);
		}
		
		return cPrimary;
	}

	/**
	 * Uses the fixed spec name "DCO". Unlike the overload above, it returns null rather than
	 * throwing when no primary manufacturer is found, so callers must check for null.
	 */
	public Configuration getPrimaryConfiguration(UserContext context) throws Exception {
		String strSpecName = "DCO";
		
		if (cPrimary == null) {
			CHSC_MANUFACTURERS mfg = getPrimarySignifyBrand(context, strSpecName);
			
			if (mfg != null) {
				cPrimary = getConfiguration(context, mfg);
			}
		}
		
		return cPrimary;
	}

}
