/*
 * Volley success listener that parses a road-tax quote JSON string into CarInfoRoadTaxResult with
 * Gson. When the status code is "0", it shows the final total on the confirm button and the
 * road-tax and delivery-fee amounts on the CarQuoDetailsUI screen.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rt.srs.mobile.activity.ui.CarQuoDetailsUI;
import com.rt.srs.mobile.object.CarInfoRoadTaxResult;

import my.srs.topup.R;

public class RoadTaxResultCallback implements Response.Listener<String> {
   public final CarQuoDetailsUI activity;

   public RoadTaxResultCallback(CarQuoDetailsUI activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String response) {
      CarInfoRoadTaxResult result = new Gson().fromJson(response.toString(), CarInfoRoadTaxResult.class);
      // An empty body parses to null; a reply without a status is not a success either.
      if (result != null && "0".equals(result.getStatus_code())) {
         // The label joins the localized total string, " RM " and the final amount; a final amount
         // of 90.00 gives that string followed by " RM 90.00".
         this.activity.confirmButton.setText(this.activity.getString(R.string.total) + " RM " + result.getData().getFinalAmount());
         this.activity.roadTaxDeliveryFeeText.setText(result.getData().getRoadTaxDeliveryFee());
         this.activity.roadTaxFeeText.setText(result.getData().getRoadTaxAmount());
      }

   }
}
