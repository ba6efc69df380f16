package app.util;

import app.appConfig;

public final class FasspayErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.getMessage();
        String tag = appConfig.activeStatus;
    }
}
