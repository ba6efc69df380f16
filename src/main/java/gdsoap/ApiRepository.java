package gdsoap;

import com.rt.srs.mobile.object.AgentProductDiscount;
import com.rt.srs.mobile.object.AgentServerResultObj;
import com.rt.srs.mobile.object.CheckBalanceResponse;
import com.rt.srs.mobile.object.CustomerTopupTx;
import com.rt.srs.mobile.object.RTResponse;
import com.rt.srs.mobile.object.RequestInputResponse;
import com.rt.srs.mobile.object.TxInObj;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

/**
 * The SOAP operations whose replies the app reads as objects: the server lookup at the connect
 * service, and the agent server's TAC check, moving text, discounts, balance and sales. Each reply
 * element fills the object's setter of the same name; a reply element OperationResult fills the
 * setter of that name or, on an RTResponse, setResultBoolean.
 */
public class ApiRepository {
    public final ApiClient soap = new ApiClient();

    /** Looks up an agent server by its code at the connect service; null for an unknown code or a failed call. */
    public AgentServerResultObj getAgentServer(String serverKey) {
        GDSoapDocument document = soap.call(AppConfig.connectWsdlUrl, "GetAgentServer", "sServerKey", serverKey);
        GDSoapElement result = first(document, "GetAgentServerResult");
        return result == null || result.subElements == null ? null : fill(new AgentServerResultObj(), result.subElements);
    }

    /** False, never null, when the TAC does not match or the call fails. */
    public Boolean verifyTac(String mobileNo, String password, String deviceId, String serverMode, String tac, String randomKey, String hash) {
        GDSoapElement result = first(soap.call(soap.url, "VerifyTAC", "sClientUserName", mobileNo, "sClientPassword", password,
                "sDeviceID", deviceId, "sServerMode", serverMode, "sTAC", tac, "sRandomKey", randomKey, "sHash", hash), "VerifyTACResult");
        return result != null && result.getBooleanValue();
    }

    /** The fee and message of one way to top up the agent's credit (msgType e.g. BANKIN-JOMPAY-MSG). */
    public RTResponse getBankInFee(String token, String userId, String msgType) {
        GDSoapDocument document = soap.call(soap.url, "GetBankInFee", "sToken", token, "sClientUserName", userId, "sMsgType", msgType);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
    }

    public RTResponse fetchMovingText(String userId, String sessionKey, String token) {
        GDSoapDocument document = soap.call(soap.url, "GetMovingText", "sClientUserName", userId, "sSessionKey", sessionKey, "sToken", token);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
    }

    /** The agent's product discounts; empty when the call fails. */
    public List<AgentProductDiscount> fetchAgentDiscounts(String token, String userId) {
        List<AgentProductDiscount> discounts = new ArrayList<>();
        GDSoapElement result = first(soap.call(soap.url, "GetAgentProductDiscount", "sToken", token, "sClientUserName", userId),
                "GetAgentProductDiscountResult");
        if (result != null && result.subElements != null) {
            for (GDSoapElement discount : result.subElements) {
                discounts.add(fill(new AgentProductDiscount(), discount.subElements));
            }
        }
        return discounts;
    }

    /** An empty response (no status) when the call fails. */
    public CheckBalanceResponse checkBalance(String userName, String password) {
        GDSoapDocument document = soap.call(soap.url, "CheckBalance", "sClientUserName", userName, "sClientPassword", password);
        return fill(new CheckBalanceResponse(), document == null ? null : document.root.subElements);
    }

    /**
     * One sale (top-up, PIN, bill, SIM pack, scan pay) on the logged-in agent's account; source
     * tells the screens apart. Null when the call fails.
     */
    public RequestInputResponse submitTransaction(String mobileNo, String accountNumber, String amount, String productId, String source,
            String localMoid, String remark, String parameter1, String parameter2) {
        GDSoapDocument document = soap.call(soap.url, "RequestInput", "sClientUserName", SessionPrefs.getMsisdn(),
                "sClientPassword", SessionPrefs.getPassword(), "sCustomerMobileNo", mobileNo, "sCustomerAccountNumber", accountNumber,
                "dAmount", amount, "sProductID", productId, "sSource", source, "sLocalMOID", localMoid, "sRemark", remark,
                "sParameter1", parameter1, "sParameter2", parameter2);
        return document == null ? null : fill(new RequestInputResponse(), document.root.subElements);
    }

    /** The agent's bank-ins, one map of field name to value each; empty when the call fails. */
    public List<Map<String, String>> fetchBankInList(String token, String userId) {
        List<Map<String, String>> bankIns = new ArrayList<>();
        GDSoapElement result = first(soap.call(soap.url, "GetBankInList", "sToken", token,
                "sClientUserName", userId), "GetBankInListResult");
        if (result != null && result.subElements != null) {
            for (GDSoapElement bankIn : result.subElements) {
                Map<String, String> fields = new LinkedHashMap<>();
                for (GDSoapElement field : bankIn.subElements) {
                    fields.put(field.name, field.value);
                }
                bankIns.add(fields);
            }
        }
        return bankIns;
    }

    /** The agent's sales per product between two dates (yyyy-MM-dd), as a JSON list; "" when the call fails. */
    public String getSalesProfit(String userName, String password, String startDate, String endDate) {
        GDSoapElement result = first(soap.call(soap.url, "GetSalesProfit", "sClientUserName", userName, "sClientPassword", password,
                "sSDate", startDate, "sEDate", endDate), "GetSalesProfitResult");
        return result == null || result.value == null ? "" : result.value;
    }

    /** The agent's refunded transactions between two dates; empty when the call fails. */
    public List<TxInObj> fetchTransactions(String userName, String password, String deviceId, String token, String startDate, String endDate) {
        return list(soap.call(soap.url, "GetRefundTxReport", "sClientUserName", userName, "sClientPassword", password,
                "sDeviceID", deviceId, "sToken", token, "sSDate", startDate, "sEDate", endDate), "GetRefundTxReportResult", TxInObj.class);
    }

    /** The agent's credit movements of one type (TOPUP, RECEIVED, TRANSFERRED) between two dates. */
    public List<CustomerTopupTx> fetchCustomerTopupTx(String userName, String password, String creditType, String startDate, String endDate) {
        return list(soap.call(soap.url, "GetCustomerTopupTx", "sClientUserName", userName, "sClientPassword", password,
                "sCreditType", creditType, "sSDate", startDate, "sEDate", endDate), "GetCustomerTopupTxResult", CustomerTopupTx.class);
    }

    /** True when the server took the new password (the old one must be right). */
    public Boolean updatePassword(String userName, String password, String newPassword, String nonce, String signature, String deviceId) {
        GDSoapElement result = first(soap.call(soap.url, "UpdatePassword", "sClientUserName", userName, "sClientPassword", password,
                "sNewPassword", newPassword, "sNonce", nonce, "sSignature", signature, "sDeviceID", deviceId), "UpdatePasswordResult");
        return result != null && result.getBooleanValue();
    }

    static <T> List<T> list(GDSoapDocument document, String name, Class<T> type) {
        List<T> items = new ArrayList<>();
        GDSoapElement result = first(document, name);
        if (result != null && result.subElements != null) {
            for (GDSoapElement item : result.subElements) {
                try {
                    items.add(fill(type.newInstance(), item.subElements));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /** The agent server's text under a content key (e.g. "SER-REG-NJOI"); null when the call fails. */
    public RTResponse getServiceContent(String userName, String password, String token) {
        GDSoapDocument document = soap.call(soap.url, "GetServiceContent", "sClientUserName", userName, "sClientPassword", password,
                "sToken", token);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
    }

    /** A sign-up through the service registration; false, never null, when refused or the call fails. */
    public Boolean submitSignUp(String userName, String password, String nonce, String hash, String telco, String name,
            String nric, String regName, String address, String alternateContact, String dob, String plan, String dealerCode,
            String agentUser, String extraNote) {
        GDSoapElement result = first(soap.submitServiceRegistration(userName, password, nonce, hash, telco, name, nric, regName,
                address, alternateContact, dob, plan, dealerCode, agentUser, extraNote), "SubmitServiceRegistrationResult");
        return result != null && result.getBooleanValue();
    }

    /** Records that the PIN of the agent's sale with this local MOID was printed again. */
    public RTResponse updatePinStatus(String token, String localMoid, String nonce, String signature) {
        GDSoapDocument document = soap.call(soap.url, "UpdatePINStatus", "sClientUserName", SessionPrefs.getMsisdn(),
                "sClientPassword", token, "sLocalMOID", localMoid, "sNonce", nonce, "sSignature", signature);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
    }

    /** The agent's profit of the sales between the two dates (yyyy/MM/dd); null when the call fails. */
    public String getProfitReport(String userName, String password, String fromDate, String toDate) {
        GDSoapElement result = first(soap.call(soap.url, "GetProfitReport", "sClientUserName", userName, "sClientPassword", password,
                "sFromDate", fromDate, "sToDate", toDate), "GetProfitReportResult");
        return result == null ? null : result.value;
    }

    /** The product catalogue the login downloads (AppConfig.productListUrl), as ProductInfo; empty when the call fails. */
    public List<Object> getProducts() {
        try {
            com.google.gson.JsonObject reply = new com.google.gson.Gson().fromJson(new okhttp3.OkHttpClient().newCall(
                    new okhttp3.Request.Builder().url(AppConfig.productListUrl).build()).execute().body().string(), com.google.gson.JsonObject.class);
            return new ArrayList<Object>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(reply.get("Data"), com.rt.srs.mobile.object.ProductInfo[].class)));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Shares amount of the agent's credit with the agent at mobileNo; null when the call fails. */
    public RTResponse shareCredit(String userName, String password, String mobileNo, String amount, String token, String signature) {
        GDSoapDocument document = soap.call(soap.url, "ShareCredit", "sClientUserName", userName, "sClientPassword", password,
                "sCustomerMobileNo", mobileNo, "dAmount", amount, "sToken", token, "sSignature", signature);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
    }

    /** The agent's recent transactions with their status and print count (JSON); null when the call fails. */
    public com.rt.srs.mobile.object.CustomerTxStatusInfos getCustomerTxStatus(String userName, String password) {
        GDSoapElement result = first(soap.call(soap.url, "GetCustomerTxStatus", "sClientUserName", userName, "sClientPassword", password),
                "GetCustomerTxStatusResult");
        return result == null || result.value == null ? null
                : new com.google.gson.Gson().fromJson(result.value, com.rt.srs.mobile.object.CustomerTxStatusInfos.class);
    }

    /**
     * Books a flight ticket (productId FLIGHTTICKET) or orders a device (PHONE, POWERBANK, PRINTER)
     * as a sale on the logged-in agent's account: remark holds the route and date or the shipping
     * details, flightNumber the carrier and flight number or the order summary. Null when the call
     * fails.
     */
    public RequestInputResponse bookFlight(String mobileNo, String accountNumber, String amount, String productId, String remark,
            String localMoid, String flightNumber, String token, String signature, String parameter1, String parameter2) {
        GDSoapDocument document = soap.call(soap.url, "RequestInput", "sClientUserName", SessionPrefs.getMsisdn(),
                "sClientPassword", SessionPrefs.getPassword(), "sCustomerMobileNo", mobileNo, "sCustomerAccountNumber", accountNumber,
                "dAmount", amount, "sProductID", productId, "sSource", flightNumber, "sLocalMOID", localMoid, "sRemark", remark,
                "sToken", token, "sSignature", signature, "sParameter1", parameter1, "sParameter2", parameter2);
        return document == null ? null : fill(new RequestInputResponse(), document.root.subElements);
    }

    static GDSoapElement first(GDSoapDocument document, String name) {
        if (document != null && document.root.subElements != null) {
            for (GDSoapElement element : document.root.subElements) {
                if (name.equalsIgnoreCase(element.name)) {
                    return element;
                }
            }
        }
        return null;
    }

    static <T> T fill(T target, List<GDSoapElement> elements) {
        if (elements == null) {
            return target;
        }
        for (GDSoapElement element : elements) {
            Method setter = setter(target, element.name);
            if (setter == null && element.name.endsWith("Result")) {
                setter = setter(target, "ResultBoolean");
            }
            if (setter == null || element.value == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[0];
            try {
                setter.invoke(target, type == boolean.class ? (Object) element.getBooleanValue()
                        : type == int.class ? (Object) element.getIntValue()
                        : type == double.class ? (Object) Double.parseDouble(element.value) : element.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    static Method setter(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getParameterTypes().length == 1 && method.getName().equalsIgnoreCase("set" + name)) {
                return method;
            }
        }
        return null;
    }
}
