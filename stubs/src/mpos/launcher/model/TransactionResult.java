// Stand-in for the card-terminal (mPOS) app's launcher library's TransactionResult (the library is
// not served by Maven Central): the outcome of a card payment as the mPOS app reports it.
package mpos.launcher.model;

import java.util.Map;

public class TransactionResult {

    public String status;
    public String statusMessage;
    public String approvalCode;
    public String transactionId;
    public String cardNo;
    public String cardType;
    public String cardHolder;
    public String referenceNo;
    public RecurringOptionsMapper recurringPayment;
    public PaymentRequest.ActionType actionType;
    public Map<String, String> customFields;
}
