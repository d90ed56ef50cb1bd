package norian.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Stand-in for the host's norian.io.TempFile: temp files deleted at exit; failures throw UncheckedIOException. */
public class TempFile {
    /** A new empty file with this name (characters not allowed in file names become _), in a new temp directory. */
    public static File createTempFile(String p0) {
        try {
            File dir = Files.createTempDirectory("tmp").toFile();
            dir.deleteOnExit();
            File file = new File(dir, p0.replaceAll("[\\\\/:*?\"<>|]", "_"));
            Files.createFile(file.toPath());
            file.deleteOnExit();
            return file;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** File.createTempFile(prefix, suffix); a prefix shorter than three characters is padded. */
    public static File createTempFile(String p0, String p1) {
        try {
            File file = File.createTempFile((p0 + "___").substring(0, Math.max(3, p0.length())), p1);
            file.deleteOnExit();
            return file;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
