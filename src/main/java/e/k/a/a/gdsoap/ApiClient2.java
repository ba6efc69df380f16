package e.k.a.a.gdsoap;

import com.rt.srs.mobile.object.AgentProductDiscount;
import com.rt.srs.mobile.object.AgentServerResultObj;
import com.rt.srs.mobile.object.CheckBalanceResponse;
import com.rt.srs.mobile.object.RTResponse;
import com.rt.srs.mobile.object.RequestInputResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

/**
 * The SOAP operations whose replies the app reads as objects: the server lookup at the connect
 * service, and the agent server's TAC check, moving text, discounts, balance and sales. Each reply
 * element fills the object's setter of the same name; a reply element OperationResult fills the
 * setter of that name or, on an RTResponse, setResultBoolean.
 */
public class ApiClient2 {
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

    /** Records that the PIN of the agent's sale with this local MOID was printed again. */
    public RTResponse updatePinStatus(String token, String localMoid, String nonce, String signature) {
        GDSoapDocument document = soap.call(soap.url, "UpdatePINStatus", "sClientUserName", SessionPrefs.getMsisdn(),
                "sClientPassword", token, "sLocalMOID", localMoid, "sNonce", nonce, "sSignature", signature);
        return document == null ? null : fill(new RTResponse(), document.root.subElements);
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
