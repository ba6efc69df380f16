/*
 * Volley error callback for the car quotation list. Its handler is empty, so a failed request
 * leaves the list as it was.
 */
package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.CarQuotationList;

public class CarQuotationErrorListener implements com.android.volley.Response.ErrorListener {

    public CarQuotationErrorListener(CarQuotationList quotationList) {

        super();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
