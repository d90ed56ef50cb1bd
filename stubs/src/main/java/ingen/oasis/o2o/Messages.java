package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.Messages. */
public class Messages {
    public boolean hasErrors() { return false; }
    public void addErrorMessage(String p0) {}
    public Messages() {}
    public boolean hasMessages() { return false; }
}
