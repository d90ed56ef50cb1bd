package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.IParty. */
public interface IParty {
    void setLine1(String p0);
    void setLine2(String p0);
    void setState(String p0);
    void setName(String p0);
    void setCity(String p0);
    void setZip(String p0);
    void setManufacturerID(String p0);
    void setCountry(String p0);
    void setAccount(String p0);
    void setCounty(String p0);
}
