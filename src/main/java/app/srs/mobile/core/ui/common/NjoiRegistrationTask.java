package app.srs.mobile.core.ui.common;

import android.os.AsyncTask;

import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.TIMESignUpUI;
import com.rt.srs.mobile.object.RTResponse;

/**
 * Fetches the server's sign-up information under the content key off the UI thread, then shows
 * its message on the TIME sign-up screen.
 */
public class NjoiRegistrationTask extends AsyncTask<Void, Void, RTResponse> {

    public final TIMESignUpUI signUpUi;
    public final String token;

    public NjoiRegistrationTask(TIMESignUpUI signUpUi, String token) {
        this.signUpUi = signUpUi;
        this.token = token;
    }

    @Override
    public RTResponse doInBackground(Void... params) {
        return signUpUi.lookupHelper.getServiceContent(SessionPrefs.getUsername(), SessionPrefs.getPassword(), token);
    }

    @Override
    public void onPostExecute(RTResponse result) {
        if (result != null && SettingsUtil.isNotEmpty(result.getsResponseMessage())) {
            signUpUi.njoiMessageText.setText(result.getsResponseMessage());
        }
    }
}
