package norian.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for the host's norian.io.RWFile: whole-file reads and writes; failures throw UncheckedIOException. */
public class RWFile {
    public static byte[] readBytes(File p0) {
        try {
            return Files.readAllBytes(p0.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Writes the text as UTF-8, replacing the file's content. */
    public static void writeString(File p0, String p1) {
        try {
            Files.writeString(p0.toPath(), p1 == null ? "" : p1, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
