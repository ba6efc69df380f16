package app.util;

import app.appConfig;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.FasspayResp;

public final class FasspayResponseListener implements e.a.c.q.b {

    public final String url;

    public FasspayResponseListener(String url){
        this.url = url;
    }

    @Override
    public void a(Object response) {
        String res = (String) response;

        String tag = appConfig.activeStatus;

        e.f.d.k_2 gson = new e.f.d.k_2();
        String statusCode = gson.b(res.toString(), FasspayResp.class).getStatus_code();
        if(statusCode.equals("0")){
            String ID_NO = SRSApp.fasspayTransaction.getID();

            if(url.equalsIgnoreCase("http://203.0.113.10:8238/srsapi/api/"+"mydebit/payment")){
                FasspayPayment.dataStore.startPayment(SRSApp.fasspayTransaction);
            }
        }
    }
}
