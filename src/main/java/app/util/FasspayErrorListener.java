/*
 * Reports any failed request with a short retry toast, shown in the context FasspayPayment stores
 * before it queues the request.
 */
package app.util;

import android.widget.Toast;

import app.srs.ui.AppConfig;

public final class FasspayErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.getMessage();
        String tag = AppConfig.activeStatus;
        Toast.makeText(FasspayPayment.appContext, "Please try again later", Toast.LENGTH_SHORT).show();
    }
}
