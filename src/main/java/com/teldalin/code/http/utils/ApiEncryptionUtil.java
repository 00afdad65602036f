package com.teldalin.code.http.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Signs one request: secret is a fresh nonce sent in the "secret" header, sign is the lower-case
 * hex MD5 of the signed values joined in constructor order followed by the secret, sent as the
 * "sign" form field. The server recomputes sign from the same form fields.
 */
public class ApiEncryptionUtil {

    public String secret;

    public String sign;

    public ApiEncryptionUtil(String value) {
        this(value, "");
    }

    public ApiEncryptionUtil(String value1, String value2) {
        secret = UUID.randomUUID().toString().replace("-", "");
        sign = md5(value1 + value2 + secret);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
