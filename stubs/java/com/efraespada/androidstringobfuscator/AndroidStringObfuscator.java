/*
 * Stand-in for the string-obfuscator library (not served by a registry). encryptString returns an
 * encoded form of the text (Base64 of its SHA-256 digest): no plain text, and no way back.
 */
package com.efraespada.androidstringobfuscator;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AndroidStringObfuscator {
    private AndroidStringObfuscator() {
    }

    public static String encryptString(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
