package app.util;

import com.rt.srs.mobile.object.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers for settings values, request ids and the product lists last downloaded.
 */
public class SettingsUtil {

    /** The product catalogue last saved by StringUtils.saveProducts. */
    public static List<ProductInfo> productList = new ArrayList<>();
    public static List<ProductInfo> productInfoList = new ArrayList<>();

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** Set and not the "NA" placeholder the server connect writes first. */
    public static boolean hasValue(String value) {
        return isNotEmpty(value) && !"NA".equalsIgnoreCase(value.trim());
    }

    /** The bank details are hidden when the agent server gave no bank account. */
    public static boolean shouldHideDetail() {
        return !hasValue(SessionPrefs.getBankAccount1()) && !hasValue(SessionPrefs.getBankAccount2())
                && !hasValue(SessionPrefs.getBankAccount3());
    }

    public static List<String> splitToList(String text) {
        return StringUtils.split(text);
    }

    /** The device id this device logged in with. */
    public static String getDeviceId() {
        return SessionPrefs.getSessionKey();
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String generateResponseId() {
        return UUID.randomUUID().toString();
    }

    public static String getRequestToken() {
        return UUID.randomUUID().toString();
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
