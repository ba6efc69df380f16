/*
 * Builds a single-sign-on payment request from a transaction and hands it to the mPOS launcher
 * singleton, registering itself as that launcher's listener. The SSO token is read from session
 * preferences. The caller, target and integration package names and the currency are fixed values.
 * The reference number, amount, email and mobile number come from the transaction. If launching
 * throws, an alert tells the user the mPOS app is missing and offers an OK button handled by
 * DialogOkListener.
 */
package app.network;

import android.app.AlertDialog;
import android.content.Context;

import com.rt.srs.mobile.object.FasspayTxObj;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import mpos.launcher.MposLauncher;
import mpos.launcher.model.ItemDescription;
import mpos.launcher.model.PaymentRequest;

public class PaymentLauncher implements MposLauncher.LauncherListener
{
    /**
     * Used both to launch the mPOS app and to build the fallback AlertDialog, which needs a
     * context that can show a window, such as an Activity.
     */
    public Context context;
    public String appId;
    public String tag = PaymentLauncher.class.getName();

    public PaymentLauncher(Context context, String appId, String merchantCode)
    {
        this.context = context;
        this.appId = appId;
    }

    // Hands the payment over to the mPOS app; shows a dialog if it cannot be launched.
    public void startPayment(FasspayTxObj transaction)
    {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.callerPackage = "my.srs.topup";
        paymentRequest.ssoToken = SessionPrefs.getSessionValue("FasspaySSO");
        String str = AppConfig.activeStatus;
        paymentRequest.mposAppPackage = "com.fasspay.biz.fasstap";
        paymentRequest.appId = appId;
        paymentRequest.integrationPackage = "my.com.softspace.integration";

        paymentRequest.integrationType = PaymentRequest.IntegrationType.IntegrationTypeSSO;
        paymentRequest.actionType = PaymentRequest.ActionType.ActionTypePayment;
        paymentRequest.referenceNo = transaction.getRefNo();
        paymentRequest.currency = "MYR";
        paymentRequest.amount = transaction.getAmount();
        paymentRequest.email = transaction.getEmail();
        paymentRequest.mobileNo = transaction.getCustomerMobile();

        ItemDescription itemDescription = new ItemDescription();

        // Each call appends a new, unpopulated ItemDescription to the list held by the launcher
        // singleton, and nothing here removes earlier entries.
        MposLauncher.getInstance().itemDescriptions.add(itemDescription);

        // Registering before launch lets the launcher report its results back to this instance.
        MposLauncher.getInstance().setListener(this);

        try
        {
            // Any exception from launch is caught and answered with the alert below instead of
            // propagating to the caller.
            MposLauncher.getInstance().launch(context, paymentRequest);
        }
        catch(Exception e)
        {
            new AlertDialog.Builder(context)
                .setTitle("mPOS App Not Found")
                .setMessage("The mPOS App is not installed. Please install first only can integrate to send data.")
                .setPositiveButton(android.R.string.ok, new DialogOkListener(this))
                .show();
        }
    }
}
