/*
 * Computes HMAC-SHA256 values for the kit requests. b appends the challenge to the parameter
 * string and signs the result with the key it is given. a signs a fixed prefix plus the challenge
 * with the constant b and reduces the result to 0..99. Both go through hmac, which creates a new
 * Mac on every call, so calls share no Mac state.
 */
package com.ralvaria.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the kit API's requests (called from app.util4.SyncLock.requestSignedChallenge).
 *
 * <p>The app's real signing algorithm and key are not in the repository (the original was
 * obfuscated), so this is a plain, documented replacement that the local kit server
 * (stubs/kitserver/KitServer) checks the same way:
 * <ul>
 * <li>the parameter string is the request's parameters as ":k1=v1:k2=v2" (in the order the
 * caller's map gives them, e.g. ":app_id=funkbrasil:kit_id=900000001");</li>
 * <li>the signed message is that string followed by ":challenge=" and the challenge number that
 * the server issued for this request;</li>
 * <li>the signature is HMAC-SHA256 of the message (UTF-8) with the key {@link #b}, written as 64
 * lowercase hex digits.</li>
 * </ul>
 * The key is a development value, not a secret: anyone with the app can read it.
 */
public final class SecurityHandler {

    /** The signing key. The kit server uses the same value by default. */
    public static final String b = "funkbrasil-local-kit-server";

    /** The signature of a request: see the class comment. */
    public static String b(SecurityHandler handler, String params, int challenge, String key) {
        // Example: params ":app_id=x" with challenge 7 signs the text ":app_id=x:challenge=7".
        return hmacHex(key, params + ":challenge=" + challenge);
    }

    /**
     * The "ratio" that SyncLock returns beside the signature: a number 0..99 derived from the
     * challenge (HMAC of "ratio:" and the challenge, first four bytes, modulo 100). The kit
     * requests do not send it and the server does not check it.
     */
    public static int a(SecurityHandler handler, int challenge) {
        byte[] mac = hmac(b, "ratio:" + challenge);
        // The first four bytes form a big-endian int, which is negative when the top bit of byte 0
        // is set.
        int value = ((mac[0] & 0xff) << 24) | ((mac[1] & 0xff) << 16) | ((mac[2] & 0xff) << 8) | (mac[3] & 0xff);
        // floorMod keeps the result in 0..99 even for a negative int, where % would give -99..-1.
        return Math.floorMod(value, 100);
    }

    /** HMAC-SHA256 of the message with the key, as lowercase hex. */
    public static String hmacHex(String key, String message) {
        byte[] mac = hmac(key, message);
        StringBuilder hex = new StringBuilder(mac.length * 2);
        for (byte value : mac) {
            // Each byte gives two digits, high nibble first. The & 0xf drops the sign bits that >>
            // copies in for negative bytes.
            hex.append(Character.forDigit((value >> 4) & 0xf, 16)).append(Character.forDigit(value & 0xf, 16));
        }
        return hex.toString();
    }

    private static byte[] hmac(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The UTF-8 bytes of the key string are the raw HMAC key.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // The checked exception is turned into an unchecked one, so callers need no try block.
            throw new IllegalStateException("HmacSHA256 is not available", e);
        }
    }
}
