package istad.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Stand-in for the host's istad.util.File: file helpers; failures throw UncheckedIOException. */
public class File {
    public static byte[] getBytes(java.io.File p0) {
        try {
            return Files.readAllBytes(p0.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** java.io.File.createTempFile(prefix, suffix), deleted at exit; a prefix shorter than three characters is padded. */
    public static java.io.File createTempFile(String p0, String p1) {
        try {
            java.io.File file = java.io.File.createTempFile((p0 + "___").substring(0, Math.max(3, p0.length())), p1);
            file.deleteOnExit();
            return file;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
