/*
 * Checked exception that carries a BillingResult; both public constructors build it from a
 * response code and message, which also becomes the exception message.
 */
package app.billing.helper;

public class IabException extends Exception {
	public BillingResult result;

	public IabException(int response, String message) {
		this(new BillingResult(response, message), null);
	}
	
	public IabException(int response, String message, Exception cause) {
		this(new BillingResult(response, message), cause);
	}

	private IabException(BillingResult r, Exception cause) {
		super(r.message, cause);
		result = r;
	}
}
