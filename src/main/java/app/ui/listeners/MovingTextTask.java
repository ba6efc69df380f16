/*
 * Fetches the login screen's scrolling message in the background, using the session user id, the
 * session key and the given auth token through the login screen's service. On completion, a
 * non-empty message is stored under the "movingText" preference if it differs from the cached one.
 * It then becomes AppConfig.welcomeMessage and the text of the login screen's moving-text view.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.object.RTResponse;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.StringUtils;

public class MovingTextTask extends AsyncTask<Void,Object,Object> {

    public final LoginUI loginUi;
    public final String authToken;

    public MovingTextTask(LoginUI loginUi, String authToken) {
        this.loginUi = loginUi;
        this.authToken = authToken;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    public Object doInBackground(Void... params) {
        // Runs on the background thread, so no views are touched here.
        RTResponse result = loginUi.service.fetchMovingText(SessionPrefs.getUserId(), SessionPrefs.getSessionKey(), authToken);
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        String movingStr = "";

        // Without loaded preferences the cached text starts as the empty string.
        if (SessionPrefs.preferences != null) {
            movingStr = SessionPrefs.preferences.getString("movingText", "");
        }

        // A null result or an empty message leaves the screen and the cache unchanged.
        if (result != null && StringUtils.isNotEmpty(((RTResponse) result).getsResponseMessage())) {

            // The comparison ignores case, so a message that differs only in case is not persisted
            // and the cached spelling is shown.
            if (!((RTResponse)result).getsResponseMessage().equalsIgnoreCase(movingStr)) {
                SessionPrefs.editor.putString("movingText",((RTResponse)result).getsResponseMessage() );
                SessionPrefs.editor.commit();
                movingStr = ((RTResponse)result).getsResponseMessage() ;
            }

            AppConfig.welcomeMessage = movingStr;
            loginUi.movingText.setText(movingStr);
        }

    }
}
