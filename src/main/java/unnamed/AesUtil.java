package unnamed;

/** CryptoUtils under the camera module's name: encrypt(text, key) and decrypt(text, key). */
public class AesUtil extends CryptoUtils {
}
