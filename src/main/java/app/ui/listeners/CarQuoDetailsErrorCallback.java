/*
 * Volley error listener for a CarQuoDetailsUI request; onErrorResponse takes no action, so a
 * failed request changes nothing on the screen.
 */
package app.ui.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rt.srs.mobile.activity.ui.CarQuoDetailsUI;

public class CarQuoDetailsErrorCallback implements Response.ErrorListener {
   public final CarQuoDetailsUI activity;

   public CarQuoDetailsErrorCallback(CarQuoDetailsUI activity) {
      this.activity = activity;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
   }
}
