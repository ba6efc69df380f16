/*
 * Background lookup that fetches a service response for one mobile number, using the session's
 * user name and password. The request goes through the ApiRepository held in the sign-up screen's
 * dataHelper, so that field must already be set before this task runs. The response message is
 * then shown in njoiMessageText.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.rt.srs.mobile.activity.ui.MaxisSignUpUI;
import com.rt.srs.mobile.object.RTResponse;

import app.util.SessionPrefs;
import app.util.StringUtils;

public class SignUpResponseTask extends AsyncTask<Void, Void, RTResponse> {
    public final String mobileNumber;
    public final MaxisSignUpUI signUpScreen;

    public SignUpResponseTask(MaxisSignUpUI signUpScreen, String mobileNumber) {
        this.signUpScreen = signUpScreen;
        this.mobileNumber = mobileNumber;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    public RTResponse doInBackground(Void... voidArr) {
        return this.signUpScreen.dataHelper.getServiceContent(SessionPrefs.getUserName(), SessionPrefs.getPassword(), this.mobileNumber);
    }

    public void onPostExecute(RTResponse rtResponse) {
        super.onPostExecute(rtResponse);
        // A null response or an empty message leaves the text view unchanged.
        if (rtResponse != null && StringUtils.isNotEmpty(rtResponse.getsResponseMessage())) {
            this.signUpScreen.njoiMessageText.setText(rtResponse.getsResponseMessage());
        }
    }
}
