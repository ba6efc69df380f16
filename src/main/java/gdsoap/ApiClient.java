/*
 * Builds every operation through call. call turns alternating name/value arguments into properties
 * of a SOAP 1.1 request with .NET encoding, sends it with HttpTransport, and has parseProperty
 * turn the reply tree into GDSoapElements. Most operations go to url, and only queryAccount picks
 * between two query addresses by product name. The operations differ only in method and parameter
 * names, so each is a single call(...) line.
 */
package gdsoap;

import com.rt.srs.mobile.object.LoginInfo;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import app.srs.ui.AppConfig;

/**
 * The agent server's SOAP operations. Each call sends one operation to the service address (the
 * agent server that the server lookup handed back) and returns the reply's elements as a
 * GDSoapDocument whose root holds one element per element of the reply, or null when the call
 * fails.
 */
public class ApiClient {
    /**
     * namespace names the request element and, joined with the method name, forms the SOAPAction,
     * so both must match the service.
     */
    public String namespace = AppConfig.soapNamespace;
    /**
     * url starts as the fallback address from AppConfig. It is a public field, so callers can
     * point it at another agent server before calling.
     */
    public String url = AppConfig.connectWsdlFallbackUrl;
    public String reloadPinMethod = "GetReloadPINImmediate";

    /** Sends method with the given name/value pairs as its parameters to address. */
    public GDSoapDocument call(String address, String method, Object... namesAndValues) {
        SoapObject request = new SoapObject(namespace, method);
        // Arguments alternate name and value, e.g. call(u, "X", "a", 1, "b", "c") adds a=1, then
        // b="c". An odd count throws ArrayIndexOutOfBoundsException and a non-String name throws
        // ClassCastException. Both happen before the try, so they reach the caller instead of
        // giving null.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addProperty((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet = true makes ksoap2 qualify the parameters with the namespace, as .NET services
        // expect.
        envelope.dotNet = true;
        envelope.bodyOut = request;
        try {
            new HttpTransport(address).call(namespace + method, envelope);
        } catch (Exception e) {
            // Any exception from the transport call is logged and turned into a null result.
            e.printStackTrace();
            return null;
        }
        GDSoapDocument document = new GDSoapDocument();
        // A body that is not a SoapObject leaves the document empty. Callers can tell this apart
        // from the null returned on exception.
        if (envelope.bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) envelope.bodyIn;
            for (int i = 0; i < response.getPropertyCount(); i++) {
                // getPropertyInfo fills info only to supply the element's name. The value comes
                // separately from getProperty.
                PropertyInfo info = new PropertyInfo();
                response.getPropertyInfo(i, info);
                GDSoapElement element = new GDSoapElement();
                parseProperty(response.getProperty(i), info, element);
                document.addElement(element);
            }
        }
        return document;
    }

    /** Copies one reply property into element: a leaf keeps its text, a structure its children. */
    public void parseProperty(Object property, PropertyInfo info, GDSoapElement element) {
        element.name = info.name;
        // Recursion follows the reply's nesting. A SoapObject becomes an element with a
        // subElements list, empty if it has no children, and each child is parsed the same way.
        if (property instanceof SoapObject) {
            SoapObject object = (SoapObject) property;
            element.subElements = new ArrayList<GDSoapElement>();
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo childInfo = new PropertyInfo();
                object.getPropertyInfo(i, childInfo);
                GDSoapElement child = new GDSoapElement();
                parseProperty(object.getProperty(i), childInfo, child);
                element.subElements.add(child);
            }
        } else if (property != null) {
            element.value = property.toString();
        }
    }

    /**
     * Only the user name, password and device ID go out. The state, district and two parameters in
     * LoginInfo are not sent by this operation.
     */
    public GDSoapDocument deviceLogin(LoginInfo info) {
        return call(url, "DeviceLogin", "sClientUserName", info.getsClientUserName(), "sClientPassword", info.getsClientPassword(),
                "sDeviceID", info.getsDeviceID());
    }

    /**
     * All seven LoginInfo fields are sent, and null fields are still added as properties.
     */
    public GDSoapDocument deviceLoginDistrict(LoginInfo info) {
        return call(url, "DeviceLoginStateDistrict", "sClientUserName", info.getsClientUserName(), "sClientPassword", info.getsClientPassword(),
                "sDeviceID", info.getsDeviceID(), "sState", info.getsState(), "sDistrict", info.getsDistrict(),
                "sParameter1", info.getsParameter1(), "sParameter2", info.getsParameter2());
    }

    /** The forgotten-password reset: without an OTP the server sends one; with the right OTP it sets a new password. */
    public GDSoapDocument updateForgottenPassword(String userName, String mobileNo, String sessionId, String otp, String deviceId, String token, String newPassword) {
        // Every argument becomes a property even when null or empty, so the step that requests an
        // OTP still sends sOTP and sNewPassword.
        return call(url, "ForgotPasswordUpdatePassword", "sClientUserName", userName, "sMobileNo", mobileNo, "sSessionID", sessionId,
                "sOTP", otp, "sDeviceID", deviceId, "sToken", token, "sNewPassword", newPassword);
    }

    public GDSoapDocument updateMemberLocation(String loginId, String password, String coordinate, String deviceId, String token, String signature) {
        // The coordinate goes out as one string in whatever format the caller built.
        return call(url, "UpdateMemberLocation", "sClientUserName", loginId, "sClientPassword", password, "sCoordinate", coordinate,
                "sDeviceID", deviceId, "sToken", token, "sSignature", signature);
    }

    public GDSoapDocument submitBankIn(String token, String mobileNo, String bankCode, String amount, String date, String time, String remark) {
        // mobileNo is sent under the sClientUserName property. amount, date and time go out as
        // strings, not formatted here.
        return call(url, "SubmitBankInBiCode", "sToken", token, "sClientUserName", mobileNo, "sBankCode", bankCode, "dAmount", amount,
                "sBankInDate", date, "sBankInTime", time, "sRemark", remark);
    }

    /** Bills are queried at the bill-query service; Astro accounts at their own. */
    public GDSoapDocument queryAccount(String accountNumber, String productName) {
        // The prefix test upper-cases the name first, so case does not matter. A null productName
        // skips the test, goes to AppConfig.billQueryWsdlUrl and is still sent as sProductName.
        String address = productName != null && productName.toUpperCase().startsWith("ASTRO") ? AppConfig.astroQueryWsdlUrl : AppConfig.billQueryWsdlUrl;
        return call(address, "QueryAccount", "sAccountNumber", accountNumber, "sProductName", productName);
    }

    public GDSoapDocument fetchAgentRebates(String account, String token, int uplineId) {
        // uplineId is the only int parameter in this class, so ksoap2 serialises it as an integer
        // rather than a string.
        return call(url, "GetAgentProductRebate", "sClientUserName", account, "sToken", token, "iUplineID", uplineId);
    }

    public GDSoapDocument getBankInList(String userName, String password) {
        return call(url, "GetBankInList", "sClientUserName", userName, "sClientPassword", password);
    }

    public GDSoapDocument getProducts(String userName, String password) {
        return call(url, "GetProductList", "sClientUserName", userName, "sClientPassword", password);
    }

    public GDSoapDocument submitServiceRegistration(String userName, String password, String nonce, String hash, String telco, String name,
            String nric, String regName, String address, String alternateContact, String dob, String plan, String dealerCode,
            String agentUser, String extraNote) {
        // Fifteen String parameters map to properties in the same order. Swapping two arguments
        // still compiles and sends the values under the wrong names. nonce and hash are sent
        // exactly as the caller computed them.
        return call(url, "SubmitServiceRegistration", "sClientUserName", userName, "sClientPassword", password, "sNonce", nonce,
                "sHash", hash, "sTelco", telco, "sName", name, "sNRIC", nric, "sRegName", regName, "sAddress", address,
                "sAlternateContact", alternateContact, "sDOB", dob, "sPlan", plan, "sDealerCode", dealerCode,
                "sAgentUser", agentUser, "sExtraNote", extraNote);
    }
}
