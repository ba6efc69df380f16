/*
 * Maps each app setting to a fixed preference key and exposes it through named accessors, several
 * of which share one key: the login id, the password, the server name and the server key each
 * answer to many names. Until the constructor runs, preferences and editor are null, so getters
 * return "" or their default and setters do nothing. Structured values are stored as Gson JSON
 * strings. Product lists are filtered by category from one stored catalogue, which is parsed again
 * on every call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rt.srs.mobile.object.AddressObj;
import com.rt.srs.mobile.object.ProductInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.reflect.TypeToken;

/**
 * The app's session store, backed by one SharedPreferences file. SRSApp.onCreate creates it once;
 * the static fields and methods are used everywhere after that. Setters write through the shared
 * editor and commit, so a value is readable at once.
 */
public class SessionPrefs {

    /** SharedPreferences and its editor in one object: reads go to the preferences, writes to the editor. */
    public interface Store extends SharedPreferences, SharedPreferences.Editor {
    }

    /**
     * Set by the constructor. Constructing again replaces all three static fields for every
     * caller.
     */
    public static SharedPreferences preferences;
    /**
     * One editor is shared by all setters. Each setter commits, so any write still pending on it,
     * such as one made through prefs, is flushed at the same time.
     */
    public static SharedPreferences.Editor editor;
    public static Store prefs;

    public SessionPrefs(Context context) {
        preferences = context.getSharedPreferences("SRSPrefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The handler picks its target by the interface that declares the called method. Editor
        // methods such as putString and commit go to the shared editor; all others, including
        // getString and Object methods like toString, go to preferences. A write through prefs is
        // only stored once commit is called through prefs or by another setter.
        prefs = (Store) Proxy.newProxyInstance(Store.class.getClassLoader(), new Class<?>[]{Store.class},
                (proxy, method, args) -> method.invoke(
                        method.getDeclaringClass() == SharedPreferences.Editor.class ? editor : preferences, args));
    }

    // ---- plain values ----

    public static String getString(String key) {
        // A missing key and a missing store both give "", so callers cannot tell them apart.
        return preferences != null ? preferences.getString(key, "") : "";
    }

    public static String getPref(String key) {
        return getString(key);
    }

    public static String getSessionValue(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            // commit writes synchronously on the calling thread and returns only after the value
            // is stored.
            editor.commit();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * Null before the constructor has run.
     */
    public static SharedPreferences getSession() {
        return preferences;
    }

    /**
     * Flushes writes that were put through editor or prefs without a commit.
     */
    public static void commitSession() {
        if (editor != null) {
            editor.commit();
        }
    }

    /** Ends the login: the logged-in flag goes and the session (device) key is removed. */
    public static void clearSession() {
        // MSISDN, Password and the server settings stay stored; only the logged-in flag and
        // sDeviceID change.
        if (editor != null) {
            editor.putBoolean("LoggedIn", false);
            editor.remove("sDeviceID");
            editor.commit();
        }
    }

    // ---- login ----

    public static void saveMobileNo(String mobileNo) {
        // saveMobileNo and setLoginId write the same key, so the last call wins.
        putString("MSISDN", mobileNo);
    }

    public static void setLoginId(String loginId) {
        putString("MSISDN", loginId);
    }

    public static String getMsisdn() {
        // Every id, name and key getter below that forwards here reads this one MSISDN value.
        return getString("MSISDN");
    }

    public static String getUserId() {
        return getMsisdn();
    }

    public static String getUserName() {
        return getMsisdn();
    }

    public static String getUsername() {
        return getMsisdn();
    }

    public static String getLoginId() {
        return getMsisdn();
    }

    public static String getLoginMsisdn() {
        return getMsisdn();
    }

    public static String getSessionId() {
        return getMsisdn();
    }

    public static String getUserKey() {
        return getMsisdn();
    }

    public static String getApiUserName() {
        return getMsisdn();
    }

    public static void savePassword(String password) {
        // The setters and getters below that forward here all share this single Password key.
        putString("Password", password);
    }

    public static void setPassword(String password) {
        savePassword(password);
    }

    public static void setLoginPassword(String password) {
        savePassword(password);
    }

    public static String getPassword() {
        return getString("Password");
    }

    public static String getSessionToken() {
        // Returns the stored password itself, with no separate token key.
        return getPassword();
    }

    public static String getLoginPassword() {
        return getPassword();
    }

    public static String getLoginKey() {
        return getPassword();
    }

    public static String getApiPassword() {
        return getPassword();
    }

    /** The device id the login screen sends as its session key, stored as "sDeviceID". */
    public static void setSessionKey(String sessionKey) {
        // clearSession removes this key, so after logout the getters below return "".
        putString("sDeviceID", sessionKey);
    }

    public static String getSessionKey() {
        return getString("sDeviceID");
    }

    public static String getDeviceId() {
        return getSessionKey();
    }

    public static String getTerminalId() {
        return getSessionKey();
    }

    public static void setLoggedIn(Boolean loggedIn) {
        // A null Boolean throws NullPointerException when it is unboxed for putBoolean.
        putBoolean("LoggedIn", loggedIn);
    }

    public static boolean isLoggedIn() {
        // Defaults to false when the flag was never written or the store is not created.
        return getBoolean("LoggedIn", false);
    }

    public static boolean isSessionValid() {
        return isLoggedIn();
    }

    public static boolean isLoginRequired() {
        // Returns the same value as isLoggedIn.
        return isLoggedIn();
    }

    public static String getMerchantId() {
        // sClientID is read as an int and converted to text. For example, a stored 1234 gives
        // "1234". A missing key gives "0", while a missing store gives "".
        return preferences != null ? String.valueOf(preferences.getInt("sClientID", 0)) : "";
    }

    public static String getMerchantIdText() {
        return getMerchantId();
    }

    public static Long getExpiryTime() {
        // 0 both when the time was never set and when the store is not created.
        return preferences != null ? preferences.getLong("ExpiryTime", 0L) : 0L;
    }

    public static void setExpiryTime(long time) {
        if (editor != null) {
            editor.putLong("ExpiryTime", time);
            editor.commit();
        }
    }

    public static void setVersionChanged(boolean changed) {
        putBoolean("VersionChanged", changed);
    }

    public static String getAppVersion() {
        return getString("APPVESION");
    }

    // ---- agent server ----

    public static void setServerConnected(Boolean connected) {
        // A null Boolean throws NullPointerException on unboxing, the same as setLoggedIn.
        putBoolean("ServerConnected", connected);
    }

    public static boolean isServerConnected() {
        return getBoolean("ServerConnected", false);
    }

    public static void setServerName(String name) {
        putString("ServerName", name);
    }

    public static String getServerName() {
        return getString("ServerName");
    }

    public static String getAppName() {
        return getServerName();
    }

    public static String getAppTitle() {
        return getServerName();
    }

    public static String getDefaultTitle() {
        return getServerName();
    }

    public static String getReceiptTitle() {
        return getServerName();
    }

    public static String getReceiptHeader() {
        return getServerName();
    }

    public static String getServiceName() {
        return getServerName();
    }

    /** The server code the agent typed (e.g. "myprepaid2u"); the agent key names the same code. */
    public static void setServerKey(String key) {
        // setAgentKey writes this same key, and all the getters below that forward here read it.
        putString("ServerKey", key);
    }

    public static void setAgentKey(String key) {
        setServerKey(key);
    }

    public static String getServerKey() {
        return getString("ServerKey");
    }

    public static String getAgentKey() {
        return getServerKey();
    }

    public static String getSystemName() {
        return getServerKey();
    }

    public static String getUserCode() {
        return getServerKey();
    }

    public static String getVendorCode() {
        return getServerKey();
    }

    public static String getPlanCode() {
        return getServerKey();
    }

    public static String getEnvironment() {
        return getServerKey();
    }

    public static void setServerUrl(String url) {
        putString("ServerUrl", url);
    }

    public static String getServerUrl() {
        return getString("ServerUrl");
    }

    public static void setBank1(String bank) {
        // The bank slots and account slots are separate keys; the getters here read only the
        // account keys.
        putString("bank1", bank);
    }

    public static void setBank2(String bank) {
        putString("bank2", bank);
    }

    public static void setBank3(String bank) {
        putString("bank3", bank);
    }

    public static void setAccount1(String account) {
        putString("account1", account);
    }

    public static void setAccount2(String account) {
        putString("account2", account);
    }

    public static void setAccount3(String account) {
        putString("account3", account);
    }

    public static String getBankAccount1() {
        return getString("account1");
    }

    public static String getBankAccount2() {
        return getString("account2");
    }

    public static String getBankAccount3() {
        return getString("account3");
    }

    public static void setAccountName(String name) {
        putString("accountName", name);
    }

    public static String getReceiptSubtitle() {
        // Reads the accountName key that setAccountName writes.
        return getString("accountName");
    }

    public static String getReceiptSubHeader() {
        return getReceiptSubtitle();
    }

    /** The number that mobile-originated SMS (e.g. "REG ...") are sent to. */
    public static void setMoMobileNumber(String number) {
        putString("MoMobileNumber", number);
    }

    public static String getMoMobileNumber() {
        return getString("MoMobileNumber");
    }

    public static String getSmsNumber() {
        return getMoMobileNumber();
    }

    public static void setHelpLine(String helpLine) {
        putString("CarelineNumber", helpLine);
    }

    public static String getHelpLine() {
        return getString("CarelineNumber");
    }

    public static String getCarelineNumber() {
        return getHelpLine();
    }

    public static String getCareLineNumber() {
        return getHelpLine();
    }

    public static String getHelpLineNumber() {
        return getHelpLine();
    }

    public static String getSupportPhone() {
        return getHelpLine();
    }

    public static void setBillplzId(String id) {
        putString("BillplzID", id);
    }

    public static String getCollectionId() {
        return getString("BillplzID");
    }

    public static String getLoginColor() {
        return getString("loginPageColor");
    }

    public static String getServerDate() {
        // Taken from the device clock in its default time zone, as year, month and day with no
        // separators.
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    // ---- agent profile ----

    public static String getEmail() {
        return getString("AgentEmail");
    }

    public static String getCustomerEmail() {
        return getEmail();
    }

    public static String getAgentName() {
        return getString("AgentName");
    }

    public static String getCustomerName() {
        return getAgentName();
    }

    public static String getCustomerId() {
        return getString("CustomerID");
    }

    public static String getAgentCode() {
        return getString("AgentCode");
    }

    public static String getDealerCode() {
        return getAgentCode();
    }

    public static String getReferralCode() {
        return getAgentCode();
    }

    public static String getDealerMobile() {
        return getMsisdn();
    }

    public static String getParentAgentId() {
        return getString("ParentAgentID");
    }

    public static String getOutletAddress() {
        return getString("AddressLine");
    }

    public static String getAccountStatus() {
        return getString("AccountStatus");
    }

    public static String getVerificationStatus() {
        return getString("VerificationStatus");
    }

    public static String getAccountType() {
        return getString("AccountType");
    }

    public static String getProfilePic() {
        return getString("profilePic");
    }

    public static String getProfileImagePath() {
        return getProfilePic();
    }

    // ---- printer ----

    public static String getPrinterAddress() {
        return getString("printerMacAdd");
    }

    public static boolean isPrinterSelected() {
        // An unset address reads as "", so any non-empty stored value counts as selected.
        return getPrinterAddress().length() > 0;
    }

    public static String getPrinterName() {
        return getString("printerName");
    }

    public static String getPrinterType() {
        return getString("printerType");
    }

    // ---- transactions ----

    public static String newTransactionId() {
        // A new random id on each call; nothing is stored.
        return UUID.randomUUID().toString();
    }

    public static void resetSubmitState() {
        // Writes false rather than removing the key.
        putBoolean("Submitted", false);
    }

    public static void savePinObject(Object pinObject) {
        // Stored as JSON text built from the object's fields; a null object is stored as the
        // string "null".
        putString("PinObject", new Gson().toJson(pinObject));
    }

    public static void saveTxStatus(Object txStatus) {
        putString("TxStatus", new Gson().toJson(txStatus));
    }

    public static void saveTxStatusInfo(Object txStatusInfo) {
        putString("TxStatusInfo", new Gson().toJson(txStatusInfo));
    }

    public static void saveReloadInfo(Object reloadInfo) {
        putString("ReloadInfo", new Gson().toJson(reloadInfo));
    }

    public static void saveAddressList(List<AddressObj> list) {
        putString("AddressList", new Gson().toJson(list));
    }

    public static List<AddressObj> getAddressList() {
        // The anonymous TypeToken keeps the element type for Gson. An unset key reads as "", which
        // Gson parses to null, so the fallback returns an empty list.
        List<AddressObj> list = new Gson().fromJson(getString("AddressList"), new TypeToken<List<AddressObj>>() {
        }.getType());
        return list != null ? list : new ArrayList<AddressObj>();
    }

    // ---- product catalogue (stored by StringUtils.saveProducts as JSON under "ProductList") ----

    public static List<ProductInfo> parseProducts(String json) {
        List<ProductInfo> list = null;
        // An empty or null string skips parsing, and a null parse result also becomes a new list,
        // so callers never get null.
        if (json != null && json.length() > 0) {
            list = new Gson().fromJson(json, new ProductListType().getType());
        }
        return list != null ? list : new ArrayList<ProductInfo>();
    }

    public static List<ProductInfo> getProducts() {
        // Reads and parses the whole stored catalogue on each call.
        return parseProducts(getString("ProductList"));
    }

    /** The stored products whose category matches, ignoring case. */
    public static List<ProductInfo> getProducts(String category) {
        // category must not be null, since equalsIgnoreCase is called on it. Products with a null
        // category never match because equalsIgnoreCase(null) is false.
        List<ProductInfo> result = new ArrayList<>();
        for (ProductInfo product : getProducts()) {
            if (category.equalsIgnoreCase(product.getCategory())) {
                result.add(product);
            }
        }
        return result;
    }

    public static List<ProductInfo> getTopUpProducts() {
        // Matching ignores case, so a product stored with category "reload" is also returned.
        return getProducts("RELOAD");
    }

    public static List<ProductInfo> getHomeProducts() {
        return getTopUpProducts();
    }

    public static List<ProductInfo> getDefaultProducts() {
        return getTopUpProducts();
    }

    public static List<ProductInfo> getInternationalProducts() {
        return getProducts("INTERNATIONAL");
    }

    public static List<ProductInfo> getDataProducts() {
        return getProducts("DATA");
    }

    public static List<ProductInfo> getPinProducts() {
        return getProducts("PIN");
    }

    public static List<ProductInfo> getGameProducts() {
        return getProducts("GAMES");
    }

    public static List<ProductInfo> getGamesProducts() {
        return getGameProducts();
    }

    public static List<ProductInfo> getBillProducts() {
        return getProducts("BILL");
    }

    public static List<ProductInfo> getPaybillProducts() {
        return getBillProducts();
    }

    public static List<ProductInfo> getAccessmentProducts() {
        return getProducts("ACCESSMENT");
    }

    public static List<ProductInfo> getSimPackProducts() {
        // The category name here is "PRODUCT", not "SIM".
        return getProducts("PRODUCT");
    }

    public static List<ProductInfo> getBuyProducts() {
        return getSimPackProducts();
    }

    public static List<ProductInfo> getProductInfos() {
        return getSimPackProducts();
    }

    public static List<ProductInfo> getEwalletProducts() {
        return getProducts("EWALLET");
    }

    public static List<ProductInfo> getInsuranceProducts() {
        return getProducts("INSURANCE");
    }

    public static List<ProductInfo> getInsuranceItems() {
        return getInsuranceProducts();
    }

    public static List<ProductInfo> getProductList() {
        return getInsuranceProducts();
    }

    public static List<ProductInfo> getVoucherProducts(String voucherType) {
        // voucherType is used directly as the category, with the same case-insensitive match.
        return getProducts(voucherType);
    }
}
