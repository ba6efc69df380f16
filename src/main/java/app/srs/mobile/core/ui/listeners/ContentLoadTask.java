/*
 * Loads an HTML page for a content key in the background, using the stored username and password.
 * It then puts the page into the screen's web view on the UI thread.
 */
package app.srs.mobile.core.ui.listeners;

import android.os.AsyncTask;

import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.SignupBankInDetailUI;
import com.rt.srs.mobile.object.RTResponse;

/**
 * Fetches the server's page under the content key off the UI thread and shows it in the screen's
 * web view.
 */
public class ContentLoadTask extends AsyncTask<Void, Void, RTResponse> {

    public final SignupBankInDetailUI screen;
    public final String token;

    public ContentLoadTask(SignupBankInDetailUI screen, String token) {
        this.screen = screen;
        this.token = token;
    }

    @Override
    public RTResponse doInBackground(Void... params) {
        // Runs off the UI thread, and the screen's model makes the request.
        return screen.bankInDetailModel.getServiceContent(SessionPrefs.getUsername(), SessionPrefs.getPassword(), token);
    }

    @Override
    public void onPostExecute(RTResponse result) {
        // A null reply or an empty message leaves the web view showing what it already had.
        if (result != null && SettingsUtil.isNotEmpty(result.getsResponseMessage())) {
            // The UTF-8 charset is given explicitly so that non-ASCII text in the page is decoded
            // correctly.
            screen.bankInDetailWebView.loadData(result.getsResponseMessage(), "text/html; charset=utf-8", "UTF-8");
        }
    }
}
