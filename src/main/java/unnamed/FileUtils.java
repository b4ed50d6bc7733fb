/*
 * Static file helpers that report failure through their return values instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes, reads (null when absent) and deletes files. */
public class FileUtils {
    public static boolean writeFile(byte[] data, String path) {
        // Overwrites any existing file, and the stream closes even when the write fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion; a child that fails to
        // delete leaves its parent non-empty, so the final delete returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
