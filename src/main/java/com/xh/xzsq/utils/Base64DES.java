/*
 * DES encryption with Base64 text, as used for cached data files and the stream requests.
 *
 * encrypt/decrypt: DES in ECB mode with PKCS5 padding, keyed by the first 8 bytes of the UTF-8 key
 * (a shorter key is padded with zero bytes); the cipher bytes travel as Base64 without line breaks.
 * decrypt returns null when the text is not Base64 or does not decrypt under the key, which
 * callers take as a damaged cache.
 *
 * encrypt2 builds the body of a stream request (AiStreamApi): a JSON object
 * {"c": "<command code>", "acs": "<encrypt(json, PROTOCOL_KEY)>"}, so the receiver learns the
 * command from "c" and recovers the request JSON with decrypt(acs, PROTOCOL_KEY).
 */
package com.xh.xzsq.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Base64DES {
    /**
     * Key of the "acs" field in stream request bodies.
     */
    public static final String PROTOCOL_KEY = "aixzsq00";

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private Base64DES() {
    }

    private static SecretKey secretKey(String key) throws Exception {
        byte[] bytes = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(bytes));
    }

    /**
     * Base64 of the DES cipher text of data, or null if data is null or encryption fails.
     */
    public static String encrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text of a value made by encrypt with the same key, or null.
     */
    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(data.trim(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stream request body for command code with json as its encrypted payload.
     */
    public static String encrypt2(String json, String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("c", code);
            body.put("acs", encrypt(json, PROTOCOL_KEY));
        } catch (JSONException e) {
            return "{}";
        }
        return body.toString();
    }
}
