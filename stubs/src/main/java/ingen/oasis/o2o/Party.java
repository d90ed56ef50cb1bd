package ingen.oasis.o2o;

/** Part of the o2o stand-in (not a host type): a party (company and address) of an o2o document. */
public class Party implements IParty {
    String name, line1, line2, city, state, zip, county, country, account, manufacturerID, territoryID;

    public void setName(String p0) { name= p0; }
    public void setLine1(String p0) { line1= p0; }
    public void setLine2(String p0) { line2= p0; }
    public void setCity(String p0) { city= p0; }
    public void setState(String p0) { state= p0; }
    public void setZip(String p0) { zip= p0; }
    public void setCounty(String p0) { county= p0; }
    public void setCountry(String p0) { country= p0; }
    public void setAccount(String p0) { account= p0; }
    public void setManufacturerID(String p0) { manufacturerID= p0; }
}
