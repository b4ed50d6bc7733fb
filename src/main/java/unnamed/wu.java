package unnamed;

/** CryptoUtils under its obfuscated name: a(text, key) encrypts. */
public class wu extends CryptoUtils {
    public static String a(String text, String key) {
        return encrypt(text, key);
    }
}
