/*
 * Static helpers shared across the app, where the only state is the public token string. The
 * checks treat null and blank text alike. Phone helpers go through normalizeMsisdn and list
 * helpers go through split. Many methods are plain aliases that forward to one implementation, so
 * changing isEmpty, split, hash, newId, getCurrentDateTime or normalizeMsisdn also changes every
 * alias built on it. saveProducts is the one helper that writes to SessionPrefs and SettingsUtil.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Shared string helpers: checks, ids and hashes, lists from comma separated values, receipt
 * padding, dates and phone numbers.
 */
public class StringUtils {

    /** The token last applied after a server connect. */
    public static String token = "";

    // ---- checks ----

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, so "  " gives true just as null does.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean hasText(String s) {
        return isNotEmpty(s);
    }

    public static boolean validateEmail(String email) {
        // The address is trimmed before matching, so surrounding spaces are accepted; the domain
        // must end in a dot and at least two letters.
        return email != null && Pattern.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", email.trim());
    }

    public static boolean isValidColor(String color) {
        // Blank or null text is rejected before parsing, and any text that Color.parseColor
        // refuses with IllegalArgumentException also gives false.
        if (isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A Bluetooth device address such as 00:11:22:AA:BB:CC. */
    public static boolean isValidDeviceAddress(String address) {
        // Exactly six pairs of hex digits joined by colons; letters may be either case, and dashes
        // or extra whitespace fail.
        return address != null && address.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }

    public static boolean isAccountValid(String accountType) {
        return isNotEmpty(accountType);
    }

    /** Bill products whose account can be queried before payment (Astro and Air Pahang have their own flow). */
    public static boolean supportsAccountQuery(String productName) {
        // The name is upper-cased before both substring tests, so matching ignores case; null
        // gives false.
        return productName != null && !productName.toUpperCase().contains("ASTRO") && !productName.toUpperCase().contains("PAHANG");
    }

    public static boolean isJomPayEnabled() {
        return true;
    }

    public static boolean isTicketingEnabled() {
        return true;
    }

    public static boolean isDpointsEnabled() {
        return true;
    }

    public static void applyToken(String value) {
        // Overwrites the shared static field, so every reader of StringUtils.token sees the latest
        // value.
        token = value;
    }

    // ---- printers ----

    /** The small (58 mm, 32 column) printers: iPOS, SP01 and the inner printers. */
    public static boolean isNewPrinter(String printerName) {
        // A null name becomes empty, so it matches none of the substrings and gives false; the
        // name is lower-cased first, so matching ignores case.
        String name = printerName == null ? "" : printerName.toLowerCase();
        return name.contains("ipos") || name.contains("sp01") || name.contains("inner");
    }

    public static boolean isNarrowPrinter(String printerType) {
        // Besides the small printers, a type of exactly NARROW, in any case, also counts.
        return isNewPrinter(printerType) || "NARROW".equalsIgnoreCase(printerType);
    }

    /** Spaces that fill a line of the given width between label and value. */
    public static String padding(String label, String value, int width) {
        // A null label or value counts as length zero. Example: label "Total" and value "10.00" at
        // width 32 leave 32 - 5 - 5 = 22 spaces. When the texts are longer than the width, the
        // count is negative, the loop never runs and the result is empty.
        int length = width - (label == null ? 0 : label.length()) - (value == null ? 0 : value.length());
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < length; i++) {
            spaces.append(' ');
        }
        return spaces.toString();
    }

    public static String padNarrow(String label, String value) {
        return padding(label, value, 32);
    }

    public static String padWide(String label, String value) {
        return padding(label, value, 42);
    }

    public static String newPrinterSpacing(String label, String value) {
        return padNarrow(label, value);
    }

    public static String defaultPrinterSpacing(String label, String value) {
        return padWide(label, value);
    }

    /** Groups a PIN in fours: 1234 5678 9012 3456. */
    public static String formatPin(String pin) {
        StringBuilder out = new StringBuilder();
        // Steps through the PIN four characters at a time and puts a space before every group
        // after the first; a shorter last group is kept, so "1234567890" becomes "1234 5678 90". A
        // null pin throws.
        for (int i = 0; i < pin.length(); i += 4) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(pin, i, Math.min(i + 4, pin.length()));
        }
        return out.toString();
    }

    /** The price with two decimals; a price that is not a number shows the amount instead. */
    public static String formatPrice(String price, double amount) {
        try {
            // Locale.US keeps the decimal separator a dot whatever the device locale; "12.5" gives
            // "12.50".
            return String.format(Locale.US, "%.2f", Double.parseDouble(price));
        } catch (Exception e) {
            return String.format(Locale.US, "%.2f", amount);
        }
    }

    // ---- lists ----

    /** The comma separated values, trimmed; nothing gives an empty list. */
    public static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        // Null and "" give an empty list, but blank text such as " " gives one empty entry after
        // trimming. String.split drops trailing empty parts, so "a,b," gives [a, b], while "a,,b"
        // keeps the empty middle entry.
        if (text != null && text.length() > 0) {
            for (String part : text.split(",")) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static List<String> toList(String text) {
        return split(text);
    }

    public static List<String> splitToList(String text) {
        return split(text);
    }

    public static List<String> parseDenominations(String text) {
        return split(text);
    }

    /** Keeps a downloaded product catalogue in the session store. */
    public static void saveProducts(List<?> products) {
        // The whole catalogue is stored first under ProductList; each category list is then
        // fetched from SessionPrefs by its code and stored as JSON under its own key.
        String json = new Gson().toJson(products);
        SessionPrefs.putString("ProductList", json);
        SessionPrefs.putString("game_topup", new Gson().toJson(SessionPrefs.getProducts("GAMESTOPUP")));
        SessionPrefs.putString("wallet_topup", new Gson().toJson(SessionPrefs.getProducts("EWALLETTOPUP")));
        SessionPrefs.putString("ProductPostpaid", new Gson().toJson(SessionPrefs.getProducts("POSTPAID")));
        SessionPrefs.putString("loan", new Gson().toJson(SessionPrefs.getProducts("LOANS")));
        // Both SettingsUtil fields end up holding the same list object, so a change made through
        // one is seen through the other.
        SettingsUtil.productList = SessionPrefs.getProducts();
        SettingsUtil.productInfoList = SettingsUtil.productList;
    }

    // ---- ids and hashes ----

    public static String newId() {
        // A random UUID in its 36-character hyphenated form; generateToken, randomToken and
        // generateDeviceId each get a fresh one per call.
        return UUID.randomUUID().toString();
    }

    public static String generateToken() {
        return newId();
    }

    public static String randomToken() {
        return newId();
    }

    public static String generateDeviceId() {
        return newId();
    }

    public static String generateNonce() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String generateReference() {
        // A 17-digit timestamp running from the year down to milliseconds, in the device time
        // zone; Locale.US keeps the digits Western.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String generateRefNo() {
        return generateReference();
    }

    /** SHA-256 of the text, as lower-case hex. */
    public static String hash(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the result matches other SHA-256
            // tools that hash the UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, negative bytes included, which
                // gives 64 characters for the 32-byte digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text throwing on getBytes, returns an empty string
            // instead of propagating.
            return "";
        }
    }

    public static String hashString(String text) {
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }

    public static String encodeSignature(String text) {
        return hash(text);
    }

    public static String sign(String text) {
        return hash(text);
    }

    public static String getDeviceId(Context context) {
        // Reads the ANDROID_ID value from secure settings through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---- dates ----

    public static String getCurrentDateTime() {
        // Day first, 24-hour clock, device time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    public static String currentDate() {
        return getCurrentDateTime();
    }

    public static String getDateString() {
        return getCurrentDateTime();
    }

    /** Whole days from the second date to the first; 0 when either cannot be read. */
    public static long getDateDifferance(String first, String second) {
        Date a = parseDate(first), b = parseDate(second);
        // The millisecond difference is divided by one day's length and truncated toward zero, so
        // 36 hours apart gives 1, and a first date earlier than the second gives a negative count.
        return a == null || b == null ? 0 : (a.getTime() - b.getTime()) / 86400000L;
    }

    static Date parseDate(String text) {
        // Patterns are tried in order and the first that parses wins; a pattern that fails throws
        // ParseException and the loop moves on.
        for (String pattern : Arrays.asList("yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "EEE MMM dd HH:mm:ss zzz yyyy")) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // Reached only when no pattern accepts the text.
        return null;
    }

    /**
     * A Malaysian NRIC (YYMMDD-PB-###G) gives the birthday (yyyy-MM-dd, "birthday") and the sex
     * from the last digit, odd male and even female ("sexCode": M or F).
     */
    public static Map<String, String> getGenderAndDOBFromNRIC(String nric) {
        Map<String, String> result = new HashMap<>();
        // Every non-digit is dropped, so the dashed and plain forms both work; anything other than
        // exactly 12 digits leaves the map empty.
        String digits = nric == null ? "" : nric.replaceAll("[^0-9]", "");
        if (digits.length() == 12) {
            int year = Integer.parseInt(digits.substring(0, 2));
            int thisYear = Integer.parseInt(new SimpleDateFormat("yy", Locale.US).format(new Date()));
            // A two-digit year above the current two-digit year is read as 1900s, any other as
            // 2000s; month and day are copied as they are, without range checks.
            String century = year > thisYear ? "19" : "20";
            result.put("birthday", century + digits.substring(0, 2) + "-" + digits.substring(2, 4) + "-" + digits.substring(4, 6));
            // Digit twelve is the last one; a 7 there gives M and a 4 gives F.
            result.put("sexCode", (digits.charAt(11) - '0') % 2 == 1 ? "M" : "F");
        }
        return result;
    }

    // ---- phone numbers ----

    /** Digits only, with the country code 60 turned into the leading 0. */
    public static String normalizeMsisdn(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        // Only the leading 6 of the country code is removed, keeping its 0, so "+60 12-345 6789"
        // becomes "0123456789". A number already starting with 0 only loses its non-digits.
        if (digits.startsWith("60")) {
            digits = digits.substring(1);
        }
        return digits;
    }

    public static String formatMsisdn(String number) {
        return normalizeMsisdn(number);
    }

    public static String formatPhoneNumber(String number) {
        return normalizeMsisdn(number);
    }

    public static boolean isMsisdn(String number) {
        // After normalising, a number must be 01 followed by 7 to 9 more digits, so 9 to 11 digits
        // in all.
        return normalizeMsisdn(number).matches("01[0-9]{7,9}");
    }

    public static boolean isPhoneNumber(String number) {
        return isMsisdn(number);
    }

    public static boolean needsMsisdnFormat(String number) {
        return isMsisdn(number);
    }
}
