package norian.io;

/** Stand-in for the host's norian.io.ControlFile: only used as a field type, so it has no members. */
public class ControlFile {

}
