/*
 * Handles the result of a payment request submitted from the payment screen and writes its status
 * into the screen's shared responseStatus field. It then moves to the UI thread, hides the loader
 * and picks one of three outcomes. An empty status shows a retry message. A status other than
 * AppConfig.submitSuccessCode shows that status, with insufficient balance given a fixed wording.
 * A matching status marks steps 2 and 3 active, flips to the next page, refreshes the title and
 * shows a thank-you dialog.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.rt.srs.mobile.activity.ui.PaymentProcessV2UI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import app.listener.ResultCallback;
import app.location.Result;
import app.util.DialogHelper;

import my.srs.topup.R;

public class PaymentResponseCallback implements ResultCallback<RequestInputResponse>{

    public final PaymentProcessV2UI ui;

    public PaymentResponseCallback(PaymentProcessV2UI ui) {
        this.ui = ui;
    }

    @Override
    public void onResult(Result<RequestInputResponse> result) {
        // A result that is not a success, or a cast failure, leaves responseStatus as it was.
        if (result instanceof Result.SuccessResult) {
            try {
                RequestInputResponse requestInputResponse = (RequestInputResponse) ((Result.SuccessResult) result).data;

                // The status is kept on the screen so the UI-thread block below can read it after
                // this method returns.
                ui.responseStatus = requestInputResponse.getsResponseStatus();

            } catch (Exception e) {
                // ignored, the dialog below reports the state of responseStatus
            }
        }

        // All view work is posted to the UI thread, whatever thread delivers the result.
        ui.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ui.showLoading(false, "");

                DialogHelper dialogHelper;

                // TextUtils.isEmpty covers both null and "", so a response with no status takes
                // the retry branch.
                if (TextUtils.isEmpty(ui.responseStatus)) {

                    dialogHelper = new DialogHelper(ui.context, ui.new ButtonListener());

                    dialogHelper.showDialog(ui.getString(R.string.app_name), "Please try again later", "", "OK");
                } else if (!AppConfig.submitSuccessCode.equalsIgnoreCase(ui.responseStatus)) {

                    dialogHelper = new DialogHelper(ui.context, ui.new ButtonListener());
                    // Matched ignoring case; every other failure status is shown to the user as
                    // received.
                    if (ui.responseStatus.equalsIgnoreCase("SUBMIT_INSUFFICIENT_BALANCE")) {
                        dialogHelper.showDialog(ui.getString(R.string.app_name), "INSUFFICIENT BALANCE", "", "OK");
                    } else {
                        dialogHelper.showDialog(ui.getString(R.string.app_name), ui.responseStatus, "", "OK");
                    }

                } else {

                    // Both step connector lines take the primary colour to show the flow has
                    // reached its last step.
                    ui.stepLine1.setBackgroundColor(ui.context.getResources().getColor(R.color.primary));
                    ui.stepLine2.setBackgroundColor(ui.context.getResources().getColor(R.color.primary));

                    ui.imgStep2.setImageDrawable(ui.getResources().getDrawable(R.drawable.button_step2_active));
                    ui.imgStep3.setImageDrawable(ui.getResources().getDrawable(R.drawable.button_step4_active));

                    // The page change happens before the thank-you dialog, so the dialog appears
                    // over the final page.
                    ui.viewFlipperHelper.showNextHorizontal();

                    ui.updateTitle();

                    dialogHelper = new DialogHelper(ui.context, ui.new ButtonListener());

                    dialogHelper.showDialog(ui.getString(R.string.app_name), "Thank you! We will contact your shortly.", "", "OK");

                }
            }
        });
    }
}
