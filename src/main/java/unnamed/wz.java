package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helper under its obfuscated name: a(bytes, path) writes, a(path) reads (null when absent), b(file) deletes. */
public class wz {
    public static boolean a(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String a(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean b(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                b(child);
            }
        }
        return file.delete();
    }
}
