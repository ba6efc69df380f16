package app.srs.topup.core.ui.base;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.activity.ui.CarInsuranceV2UI;
import com.rt.srs.mobile.object.CarInfoReqData;
import com.rt.srs.mobile.object.CarInfoResp;

import app.listener.ResultCallback;
import app.location.Result;
import my.srs.topup.R;

/**
 * Receives the vehicle looked up for the plate, NRIC and postcode. With the vehicle's data the
 * screen shows it on the car-info page and asks each insurer for a price; without it the form stays
 * and the server's message (or a try-again) is shown.
 */
public class CarInfoCallback implements ResultCallback<CarInfoResp> {
    /** The insurers asked for a price; the last ones ("04", "05") end the waiting animation. */
    public static final String[] INSURER_CODES = {"01", "02", "03", "04", "05"};
    public static final String PRODUCT_CODE = "01";

    public final CarInsuranceV2UI activity;

    public CarInfoCallback(CarInsuranceV2UI activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Result<CarInfoResp> result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading(false, "");
                activity.submitButton.setEnabled(true);
                CarInfoResp resp = result instanceof Result.SuccessResult ? ((Result.SuccessResult<CarInfoResp>) result).data : null;
                CarInfoReqData car = resp == null ? null : resp.getRespData();
                if (car == null || TextUtils.isEmpty(car.getVehicleRegNo())) {
                    String message = resp != null && !TextUtils.isEmpty(resp.getRespMessage())
                            ? resp.getRespMessage() : activity.getString(R.string.pleasetryagainlater);
                    activity.showSnackbar(null, message, Snackbar.LENGTH_INDEFINITE);
                    return;
                }
                activity.makeInput.setText(car.getMake());
                activity.makeCodeInput.setText(car.getMakeCode());
                activity.modelInput.setText(car.getModel());
                activity.modelCodeInput.setText(car.getModelCode());
                activity.variantInput.setText(car.getVariant());
                activity.variantCodeInput.setText(car.getVariantCode());
                activity.regNoInput.setText(car.getVehicleRegNo());
                activity.chassisInput.setText(car.getChassisNo());
                activity.engineCodeInput.setText(car.getEngineCode());
                activity.makeYearInput.setText(car.getMakeYear());
                activity.seatCapacityInput.setText(car.getSeatCapacity());
                activity.transmissionInput.setText(car.getTransmission());
                activity.viewFlipper.setDisplayedChild(1);
                // The buy button comes back when a quotation is picked.
                activity.submitButton.setVisibility(View.GONE);
                for (String insurerCode : INSURER_CODES) {
                    activity.requestPrice(insurerCode, PRODUCT_CODE);
                }
            }
        });
    }
}
