package norian.io;

/** Stand-in for the host's norian.io.ControlFile. */
public class ControlFile {

}
