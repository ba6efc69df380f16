/*
 * Pairs a billing response code with a readable message that always ends with the code.
 */
package app.billing.helper;

/**
 * A billing response code (0 is success) with its message.
 */
public class BillingResult {
    public final int response;
    public final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // A null or blank message with code 7 becomes "response 7", while "Item owned" with code 7
        // becomes "Item owned (response 7)".
        this.message = message == null || message.trim().length() == 0 ? "response " + response : message + " (response " + response + ")";
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
