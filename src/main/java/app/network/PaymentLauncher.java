package app.network;

import android.app.AlertDialog;
import android.content.Context;

import com.rt.srs.mobile.object.FasspayTxObj;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

public class PaymentLauncher implements i.a.a.a.b.a.a_2
{
    public Context context;
    public String appId;
    public String tag = PaymentLauncher.class.getName();

    public PaymentLauncher(Context context, String appId, String merchantCode)
    {
        this.context = context;
        this.appId = appId;
    }

    // Hands the payment over to the mPOS app; shows a dialog if it cannot be launched.
    public void startPayment(FasspayTxObj fpymtObj)
    {
        i.a.a.a.b.b.c_2 paymentRequest = new i.a.a.a.b.b.c_2();
        // The application id comes from the constructor. The session value is read from
        // SessionPrefs each time startPayment runs.
        paymentRequest.b = "my.srs.topup";
        paymentRequest.d = SessionPrefs.getSessionValue("FasspaySSO");
        String str = AppConfig.activeStatus;
        paymentRequest.a = "com.fasspay.biz.fasstap";
        paymentRequest.i = appId;
        paymentRequest.c = "my.com.softspace.integration";

        paymentRequest.m = i.a.a.a.b.b.c_2.b.IntegrationTypeSSO;
        paymentRequest.j = i.a.a.a.b.b.c_2.a.ActionTypePayment;
        paymentRequest.l = fpymtObj.getRefNo();
        paymentRequest.e = "MYR";
        paymentRequest.f = fpymtObj.getAmount();
        paymentRequest.h = fpymtObj.getEmail();
        paymentRequest.g = fpymtObj.getCustomerMobile();

        SessionPrefs.getSessionValue("FasspaySSO");
        fpymtObj.getRefNo();
        fpymtObj.getAmount();
        fpymtObj.getEmail();
        fpymtObj.getCustomerMobile();

        i.a.a.a.b.b.b itemDescription = new i.a.a.a.b.b.b();
        fpymtObj.getDescrTitle();
        fpymtObj.getDescrValue();

        i.a.a.a.b.a.c().c.add(itemDescription);

        i.a.a.a.b.a.g(this);

        // Any exception from the launch call shows the not-installed dialog. Nothing is rethrown
        // to the caller.
        try
        {
            i.a.a.a.b.a.f(context, paymentRequest);
        }
        catch(Exception e)
        {
            // Tapping OK only closes the dialog, because DialogOkListener does nothing on click.
            new AlertDialog.Builder(context)
                .setTitle("mPOS App Not Found")
                .setMessage("The mPOS App is not installed. Please install first only can integrate to send data.")
                .setPositiveButton(android.R.string.ok, new DialogOkListener(this))
                .show();
        }
    }
}
