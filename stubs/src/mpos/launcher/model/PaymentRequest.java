// Stand-in for the card-terminal (mPOS) app's launcher library's PaymentRequest (the library is not
// served by Maven Central): what the app asks the mPOS app to do. The field names are the
// stand-in's own, made from the values the callers put in them.
package mpos.launcher.model;

public class PaymentRequest {

    /** Package of the mPOS app that takes the payment. */
    public String mposAppPackage;
    /** Package of the app asking, to which the result comes back. */
    public String callerPackage;
    public String integrationPackage;
    public String ssoToken;
    public String currency;
    public String amount;
    public String mobileNo;
    public String email;
    public String appId;
    public String referenceNo;
    public ActionType actionType = ActionType.ActionTypeUndefined;
    public IntegrationType integrationType;

    public enum ActionType {
        ActionTypeUndefined,
        ActionTypePayment
    }

    public enum IntegrationType {
        IntegrationTypeSSO
    }
}
