/*
 * Submits an OTP to reset a forgotten password and reports the outcome. doInBackground derives the
 * device id and request token, then calls updateForgottenPassword with the activity's userId and
 * otpValue and the session id given at construction. It copies the result flag and message from
 * the returned SOAP document into an RTResponse. onPostExecute hides the progress bar and toasts
 * the message. On success it also opens a dialog whose listener is the activity's
 * OtpDialogListener.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.OTPUI;
import com.rt.srs.mobile.object.RTResponse;

import app.srs.ui.AppConfig;
import gdsoap.ApiClient;
import gdsoap.ApiRepository;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import app.util.SpanHelper;

public class OtpVerifyTask extends AsyncTask {

    public final OTPUI otpActivity;

    public final String sessionId;


    public OtpVerifyTask(OTPUI activity, String sessionId) {
        this.otpActivity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        Void[] params = (Void[]) voids;

        // These writes to the activity's fields happen on the background thread. requestToken is
        // the salted userId combined with the device id.
        otpActivity.deviceId = SettingsUtil.getDeviceId();
        StringBuilder rawToken = new StringBuilder().append(otpActivity.userId).append("YOUR_API_SALT");
        otpActivity.requestToken = SpanHelper.buildToken(rawToken, otpActivity.deviceId);

        ApiRepository dataRequester = this.otpActivity.apiClient;
        final String userId = this.otpActivity.userId;
        final String sessionKey = sessionId;
        final String otp = this.otpActivity.otpValue;
        final String deviceId = this.otpActivity.deviceId;
        final String authToken = this.otpActivity.requestToken;
        ApiClient requestBuilder = new ApiClient();
        RTResponse response = new RTResponse();
        String logTag = AppConfig.appTag;

        try {
            // userId is passed as both the first and the second argument, and an empty string is
            // passed last.
            GDSoapDocument document = requestBuilder.updateForgottenPassword(userId, userId, sessionKey, otp, deviceId, authToken, "");
            if (document != null && document.root.subElements != null) {
                // Element names are matched ignoring case, and elements with other names are
                // skipped. If a name appears twice, the later element's value wins.
                for (GDSoapElement element : document.root.subElements) {
                    if ("ForgotPasswordUpdatePasswordResult".equalsIgnoreCase(element.name)) {
                        response.setResultBoolean(element.getBooleanValue());
                    }
                    if ("sResponseMsg".equalsIgnoreCase(element.name)) {
                        response.setsResponseMessage(element.value);
                    }
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
            String message = AppConfig.appTag;
        }

        return response;
    }

    @Override
    public void onPostExecute(Object result) {
        RTResponse rtResponse = (RTResponse) result;
        super.onPostExecute(rtResponse);
        otpActivity.progressBar.setVisibility(View.GONE);

        // Both branches toast the server message. Only a true result adds the dialog, which has an
        // OK button and an empty second label.
        if (rtResponse.isResultBoolean()) {
            Toast.makeText(otpActivity.context, rtResponse.getsResponseMessage(), Toast.LENGTH_SHORT).show();
            new DialogHelper(otpActivity.context, otpActivity.new OtpDialogListener()).showDialog(SessionPrefs.getAppName(),
                    rtResponse.getsResponseMessage(), "OK", "");
        } else {
            Toast.makeText(otpActivity.context, rtResponse.getsResponseMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        otpActivity.progressBar.setVisibility(View.VISIBLE);
    }
}
