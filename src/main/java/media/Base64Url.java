package media;

import android.util.Base64;

/**
 * Turns a ClearKey key id or key, given as 32 hex digits (dashes allowed), into the unpadded base64url text a
 * ClearKey licence holds.
 */
public final class Base64Url {
    public static String encode(String hex) {
        String digits = hex.replace("-", "");
        if (!digits.matches("[0-9a-fA-F]{32}")) {
            throw new IllegalArgumentException("Not a 32-digit hex value: " + hex);
        }
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
