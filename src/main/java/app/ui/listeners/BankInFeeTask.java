/*
 * Fetches the fee for one bank-in channel and, when the server returns a message, shows a
 * confirmation dialog whose text ends with that fee. messageType picks both the server query and
 * how the fee is formatted. A server-supplied fee is also stored in the activity's fees field,
 * where the dialog's click listener reads it. A null response or an empty message only shows a
 * short toast.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.BankInListUI;
import com.rt.srs.mobile.object.RTResponse;

import app.util.SessionPrefs;
import app.util.StringUtils;

public class BankInFeeTask extends AsyncTask<Void, Void, RTResponse> {

    public final BankInListUI activity;
    public final String messageType;

    public BankInFeeTask(BankInListUI activity, String messageType) {
        this.activity = activity;
        this.messageType = messageType;
    }

    @Override
    public RTResponse doInBackground(Void... uri) {
        RTResponse response = null;
        response = activity.apiClient.getBankInFee(SessionPrefs.getSessionToken(), SessionPrefs.getUserId(), messageType);
        return response;
    }

    @Override
    public void onPostExecute(RTResponse response) {
        super.onPostExecute(response);

        if (response != null) {

            response.getsResponseMessage();

            if (StringUtils.isNotEmpty(response.getsResponseMessage())) {

                if (!response.getsResponseMessage().equalsIgnoreCase("")) {

                    String msg = response.getsResponseMessage();
                    // This is the fallback when the response has no fee; it is shown in the text
                    // but not stored in activity.fees.
                    String fee = "1.99";
                    if (!TextUtils.isEmpty(response.getSfee())) {
                        fee = response.getSfee();
                        activity.fees = fee;
                    }
                    // With fee "2", the 7E channel gives "msg 2% +RM1", the three wallet channels
                    // give "msg 2%", and any other type gives "msg RM2".
                    if (messageType.equalsIgnoreCase("BANKIN-7E-MSG")) {
                        msg += " " + fee + "% +RM1";
                    } else if (messageType.equalsIgnoreCase("BANKIN-TNG-MSG") || messageType.equalsIgnoreCase("BANKIN-RAZERPAY-MSG") || messageType.equalsIgnoreCase("BANKIN-BOOST-MSG")) {
                        msg += " " + fee + "%";
                    } else {
                        msg += " RM" + fee;
                    }

                    SessionPrefs.resetSubmitState();
                    activity.buildConfirmDialog(msg, messageType).show();
                }
            } else {
                Toast.makeText(activity.context, "Coming soon!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, "Coming soon!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
