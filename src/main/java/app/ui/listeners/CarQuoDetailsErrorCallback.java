package app.ui.listeners;

import app.srs.ui.AppConfig;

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
      String tag = this.activity.className;
      error.getMessage();
      String logTag = AppConfig.logTag;
   }
}
