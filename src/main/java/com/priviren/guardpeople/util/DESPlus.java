/*
 * Turns a text into an encrypted, hex-encoded string for request URLs. Each call builds a new
 * cipher, and the same input always gives the same output, because ECB mode uses no IV.
 */
package com.priviren.guardpeople.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encoding of the IMEI/IMSI values NetConnection puts in request URLs: DES/ECB/PKCS5Padding
 * over the UTF-8 text with the fixed protocol key, given as upper-case hex so it is URL-safe.
 */
public class DESPlus {

    private static final String KEY = "guardppl";

    public static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : encrypted) {
                // Two hex digits per byte, and PKCS5 pads to whole 8-byte blocks, so a 5-character
                // ASCII text gives 8 bytes and 16 hex digits.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // Wrapped as an unchecked exception, so callers need not declare the checked crypto
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
