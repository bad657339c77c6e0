package com.telnedex.lib.util;

import android.util.Base64;

import com.telnedex.pal.util.Misc;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * String conversions used when building requests: URL and Base64 coding (UTF-8), JSON string
 * escaping and username hashing.
 */
public final class Conversions {
    private static final String UTF8 = "UTF-8";

    private Conversions() {
    }

    /**
     * URL-encodes a value for a query string or form body. A null value gives "".
     *
     * @param spaceAsPlus true to encode a space as '+', false to encode it as "%20"
     */
    public static String urlEncode(String value, boolean spaceAsPlus) {
        if (value == null) {
            return "";
        }
        try {
            String encoded = URLEncoder.encode(value, UTF8);
            return spaceAsPlus ? encoded : encoded.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes a URL-encoded value; '+' becomes a space. A malformed escape throws
     * IllegalArgumentException.
     */
    public static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the UTF-8 bytes of the value, on one line. */
    public static String base64Encode(String value) {
        try {
            return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes Base64 text to a UTF-8 string. Bad Base64 throws IllegalArgumentException. */
    public static String base64Decode(String value) {
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Escapes a value for use inside a JSON string literal: quote, backslash and control
     * characters. A null value gives "".
     */
    public static String addJSONEscaping(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /** Lower-case hex SHA-256 of the username. */
    public static String sha256HashOfUsername(String username) {
        return Misc.computeSHA256Hash(username);
    }
}
