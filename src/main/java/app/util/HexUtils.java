/*
 * Converts bytes to lowercase hex, two digits per byte, returning an empty string if it throws.
 */
package app.util;

import app.srs.ui.AppConfig;

public class HexUtils {

    public static String toHex(byte[] bytes) {

        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes to two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception ex)
        {
            String prefix = AppConfig.appPrefix;
            ex.getMessage();
            String tag = AppConfig.logTag;
            return "";
        }
    }

}
