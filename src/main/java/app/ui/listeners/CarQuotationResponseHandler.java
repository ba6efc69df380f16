/*
 * Turns a Volley JSON array reply into car quotation objects with Gson and shows them in the
 * quotation list, switching between the adapter and the empty view.
 */
package app.ui.listeners;

import android.view.View;

import com.rt.srs.mobile.activity.ui.CarQuotationList;
import com.rt.srs.mobile.object.CarQuotationRequestObj;

import app.ui.adapter.TransactionAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

public class CarQuotationResponseHandler implements com.android.volley.Response.Listener<JSONArray> {
    public final CarQuotationList quotationList;

    public CarQuotationResponseHandler(CarQuotationList quotationList) {
        super();
        this.quotationList = quotationList;
    }

    @Override
    public void onResponse(JSONArray response) {
        // The array is turned back into text and parsed with the generic list type from
        // CarQuotationTypeToken, so each array entry becomes one CarQuotationRequestObj.
        ArrayList<CarQuotationRequestObj> quotationResults = (ArrayList<CarQuotationRequestObj>) new com.google.gson.Gson().fromJson(response.toString(), new CarQuotationTypeToken(this).getType());
        // The parsed list is stored even when empty, replacing the screen's previous quotations.
        quotationList.quotations = quotationResults;
        if (quotationResults.size() > 0) {
            quotationList.adapter = new TransactionAdapter<>(quotationList.context, quotationList.quotations,"");
            quotationList.listView.setAdapter(quotationList.adapter);
            quotationList.emptyView.setVisibility(View.GONE);
        } else {
            // The previous adapter is dropped, so no earlier rows stay; the list shows its empty
            // view instead.
            quotationList.adapter = null;
            quotationList.listView.setAdapter(null);
            quotationList.emptyView.setVisibility(View.VISIBLE);
            quotationList.listView.setEmptyView(quotationList.emptyView);
        }
    }
}
