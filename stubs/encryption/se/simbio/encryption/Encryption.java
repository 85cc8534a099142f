/*
 * Stands in for the se.simbio encryption library (se.simbio.encryption.Encryption), which no
 * package registry serves. Written from the app's calls only: getDefault(key, salt, iv),
 * encryptOrNull(text) and decryptOrNull(text). AES/CBC/PKCS5Padding with a key derived from key
 * and salt by PBKDF2WithHmacSHA1; cipher text travels as Base64 text; null on any failure.
 */
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int ITERATIONS = 1000;
    private static final int KEY_LENGTH = 128;

    private final SecretKey secretKey;
    private final byte[] iv;

    private Encryption(SecretKey secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }

    /**
     * @return an Encryption for the key and salt, or null when the key cannot be derived
     */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8),
                    ITERATIONS, KEY_LENGTH);
            byte[] keyBytes = factory.generateSecret(spec).getEncoded();
            return new Encryption(new SecretKeySpec(keyBytes, "AES"), iv);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the Base64 text of the encrypted data, or null on failure
     */
    public String encryptOrNull(String data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the text decrypted from Base64 text made by encryptOrNull, or null on failure
     */
    public String decryptOrNull(String data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
