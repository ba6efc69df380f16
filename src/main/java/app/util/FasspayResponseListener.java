/*
 * Handles the server's reply to a posted transaction. The text is parsed with Gson into
 * FasspayResp, and when its status code is "0" and this listener's URL matches the payment
 * endpoint, the shared transaction goes to FasspayPayment.paymentLauncher to start payment.
 */
package app.util;

import app.srs.ui.AppConfig;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.FasspayResp;

public final class FasspayResponseListener implements com.android.volley.Response.Listener<String> {

    public final String url;

    public FasspayResponseListener(String url){
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        String tag = AppConfig.activeStatus;

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String statusCode = gson.fromJson(response, FasspayResp.class).getStatus_code();
        if(statusCode.equals("0")){
            String ID_NO = SRSApp.fasspayTransaction.getID();

            if(url.equalsIgnoreCase(app.srs.ui.AppConfig.local("https://203.0.113.10:8238/srsapi/api/"+"mydebit/payment"))){
                FasspayPayment.paymentLauncher.startPayment(SRSApp.fasspayTransaction);
            }
        }
    }
}
