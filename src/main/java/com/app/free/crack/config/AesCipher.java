package com.app.free.crack.config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key's UTF-8 bytes (16 characters give AES-128). A ciphertext is
 * a random 16-byte IV followed by the encrypted bytes, the whole Base64-encoded, so the same text
 * encrypts differently each time. The backend stand-in uses this class for its encrypted fields.
 */
public class AesCipher {

    private static final String CIPHER_NAME = "AES/CBC/PKCS5Padding";
    /**
     * This is also the AES block size, which is exactly the IV length CBC needs.
     */
    private static final int IV_LENGTH = 16;

    private final String value;
    private final Exception error;

    private AesCipher(String value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static AesCipher encrypt(String key, String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV for each call. With a reused IV, equal plain texts would give equal
            // ciphertexts.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            byte[] ivAndData = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, ivAndData, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, ivAndData, IV_LENGTH, encrypted.length);
            return new AesCipher(Base64.getEncoder().encodeToString(ivAndData), null);
        } catch (Exception e) {
            // The exception is kept rather than thrown, and surfaces only when getValue is called.
            return new AesCipher(null, e);
        }
    }

    public static AesCipher decrypt(String key, String text) {
        try {
            // trim() drops whitespace or a newline around the stored text, which the basic Base64
            // decoder would reject.
            byte[] ivAndData = Base64.getDecoder().decode(text.trim());
            // At least the IV and one cipher block are needed.
            if (ivAndData.length < IV_LENGTH * 2) {
                throw new IllegalArgumentException("Texto cifrado demasiado corto: " + ivAndData.length + " bytes");
            }
            Cipher cipher = Cipher.getInstance(CIPHER_NAME);
            // The IV is the first 16 decoded bytes, which is the layout encrypt writes.
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(ivAndData, 0, IV_LENGTH));
            // A wrong key usually fails here at the padding check, and getValue then rethrows that
            // failure.
            byte[] plain = cipher.doFinal(ivAndData, IV_LENGTH, ivAndData.length - IV_LENGTH);
            return new AesCipher(new String(plain, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new AesCipher(null, e);
        }
    }

    /**
     * The Base64 ciphertext after encrypt, the plain text after decrypt. A failed operation (bad
     * key, text that is not this format) throws here, so callers' catch blocks handle it instead
     * of going on with a null.
     */
    public String getValue() {
        if (error != null) {
            throw new IllegalStateException("AesCipher: " + error.getMessage(), error);
        }
        return value;
    }

    /**
     * The key's UTF-8 length picks AES-128, 192 or 256 (16, 24 or 32 bytes). Any other length
     * fails at cipher.init.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
