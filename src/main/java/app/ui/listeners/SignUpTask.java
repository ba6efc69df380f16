/*
 * Fetches service content for the sign-up screen in the background, using the session username and
 * password plus the token given to the constructor, and shows the returned message in messageInfo.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.NJOISignUpUI;
import com.rt.srs.mobile.object.RTResponse;

public class SignUpTask extends AsyncTask<Void, Void, RTResponse> {

    public final NJOISignUpUI signUpUi;
    public final String token;

    public SignUpTask(NJOISignUpUI signUpUi, String token) {
        this.signUpUi = signUpUi;
        this.token = token;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public RTResponse doInBackground(Void... params) {

        return signUpUi.apiClient.getServiceContent(SessionPrefs.getUsername(),
                SessionPrefs.getPassword(), token);
    }

    @Override
    public void onPostExecute(RTResponse result) {
        super.onPostExecute(result);

        // The label is updated only for a non-null result with a non-empty message; otherwise its
        // text is left as it was.
        if(result!=null && SettingsUtil.isNotEmpty(result.getsResponseMessage())) {
            signUpUi.messageInfo.setText(result.getsResponseMessage());
        }
    }
}
