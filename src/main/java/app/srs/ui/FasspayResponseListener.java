/*
 * Handles the string reply of a Volley request: Gson maps the JSON to FasspayResp. A status code
 * of "0" on a request to the debit payment endpoint starts payment of the app-wide pending
 * transaction held in SRSApp.fasspayTransaction.
 */
package app.srs.ui;

import com.rt.srs.mobile.MainActivity2;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.FasspayResp;
import com.rt.srs.mobile.object.FasspayTxObj;

import com.android.volley.Response;
import com.google.gson.Gson;

import app.util.FasspayPayment;

public class FasspayResponseListener implements Response.Listener<String> {
    public final MainActivity2 activity;
    public final String paymentUrl;

    public FasspayResponseListener(MainActivity2 activity, String paymentUrl) {
        this.activity = activity;
        this.paymentUrl = paymentUrl;
    }

    @Override
    public void onResponse(String response) {
        final FasspayResp resp = new Gson().fromJson(response
            .toString(), FasspayResp.class);
        if (resp.getStatus_code().equals("0")) {
            SRSApp.fasspayTransaction.getID();
            // The expected endpoint goes through AppConfig.local, so the match still holds when
            // requests go to the srs.server host; the comparison ignores case.
            if (paymentUrl.equalsIgnoreCase(AppConfig.local("http://203.0.113.10:8238/srsapi/api/" + "mydebit/payment"))) {
                final FasspayTxObj transaction = SRSApp.fasspayTransaction;
                FasspayPayment.paymentLauncher.startPayment(transaction);
            }
        }
    }
}
