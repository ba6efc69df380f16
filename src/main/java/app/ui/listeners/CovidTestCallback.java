/*
 * Handles the result of a request that returns a RequestInputResponse. A success result copies the
 * response status and id onto the CovidTestUI. Then, on the UI thread, the loading indicator is
 * hidden and one dialog reports the outcome. The dialog's message depends only on
 * covidUi.responseStatus, which this callback may write before it reads it.
 */
package app.ui.listeners;

import android.text.TextUtils;

import app.listener.ResultCallback;
import app.location.Result;
import app.srs.ui.AppConfig;
import app.util.DialogHelper;
import com.rt.srs.mobile.activity.ui.CovidTestUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import my.srs.topup.R;

public class CovidTestCallback implements ResultCallback<RequestInputResponse> {
    public final CovidTestUI covidUi;

    public CovidTestCallback(final CovidTestUI covidUi) {
        this.covidUi = covidUi;
    }

    @Override
    public void onResult(Result<RequestInputResponse> result) {
        // responseStatus is only set for a success result; otherwise the dialog uses whatever value it
        // already held.
        if (result instanceof Result.SuccessResult) {
            try {
                // A null data field or a failing cast ends up in the catch below; if
                // setCustomerTxId throws instead, responseStatus has already been written.
                final RequestInputResponse response = (RequestInputResponse) ((Result.SuccessResult) result).data;
                covidUi.responseStatus = response.getsResponseStatus();
                covidUi.setCustomerTxId(response.getsResponseID());
            } catch (Exception e) {
                // failures fall through to the dialog below with an empty response status
            }
        }
        covidUi.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				covidUi.showLoading(false, "");
				DialogHelper dialogHelper = new DialogHelper(covidUi.context, covidUi.new DialogClickListener());
				String title = covidUi.getString(R.string.app_name);
				String message = "";

				// A null or empty status gives the retry message.
				if (TextUtils.isEmpty(covidUi.responseStatus)) {
					message = "Please try again later";
				} else if(!AppConfig.submitSuccessCode.equalsIgnoreCase(covidUi.responseStatus)) {
					if(covidUi.responseStatus.toString().equalsIgnoreCase("SUBMIT_INSUFFICIENT_BALANCE")) {
						message = "INSUFFICIENT BALANCE";
					} else {
						message = covidUi.responseStatus;
					}
				} else {
					message = "Thank you! We will contact your shortly.";
				}
				dialogHelper.showDialog(title, message, "", "OK");
			}
		});
    }
}
