/*
 * Turns text into Base64 of a 16-byte random IV followed by AES/CBC cipher text, and back again.
 * Both methods build a new Cipher on each call with the same fixed key bytes. decryptString takes
 * the IV from the first 16 bytes that encryptString put there. A GeneralSecurityException surfaces
 * as IllegalStateException.
 */
package com.valtetix.indigoshipperapp.Other;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values AppPreference stores: AES/CBC with the app's key and a random IV, which is
 * kept in front of the cipher text; the whole is Base64 text. decryptString undoes encryptString.
 */
public class EncryptData {

    /**
     * AES needs a key of 16, 24 or 32 bytes. Changing these bytes leaves every stored value
     * undecryptable.
     */
    private static final byte[] KEY = "ShipperApp#Pref!".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encryptString(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call makes the same value encrypt differently every time, so stored
            // cipher texts can't be compared for equality.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // For example, a 5-byte value pads to one 16-byte block, so out is 32 bytes and the
            // Base64 text is 44 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptString(String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, IV_LENGTH));
            // Decrypts from offset 16 to the end. A value changed after encryption usually fails
            // padding and throws.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
