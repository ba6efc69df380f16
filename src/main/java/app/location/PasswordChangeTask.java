/*
 * Changes the password off the UI thread, and the listener is called before and after the change.
 * The background step calls the password API with the stored user id and the current password.
 * Only on success is the stored password replaced, so a failed call leaves the old one in place.
 */
package app.location;

import android.content.Context;
import android.os.AsyncTask;

import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;

/**
 * Changes the logged-in agent's password from the stored one to the given one and hands the
 * outcome, as a message, to the listener.
 */
public class PasswordChangeTask extends AsyncTask<String, Void, String> {

    public interface PasswordChangeListener {
        void beforeChangePassword();

        void afterChangePassword(String result);
    }

    public final Context context;
    public final PasswordChangeListener listener;
    public ApiRepository apiClient = new ApiRepository();

    public PasswordChangeTask(Context context, PasswordChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        listener.beforeChangePassword();
    }

    @Override
    public String doInBackground(String... passwords) {
        // A fresh nonce is made for each call and goes into both the request and the signed
        // string.
        String nonce = StringUtils.generateNonce();
        String signature = StringUtils.sign(SessionPrefs.getUserId() + "SIGNING_KEY_PLACEHOLDER" + nonce);
        // passwords[0] is the new password, so execute must be given at least one argument.
        if (apiClient.updatePassword(SessionPrefs.getUserId(), SessionPrefs.getPassword(), passwords[0], nonce, signature,
                StringUtils.getDeviceId(context))) {
            SessionPrefs.setPassword(passwords[0]);
            return "Password updated";
        }
        return "Password update failed";
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread and passes the listener one of the two fixed messages.
        listener.afterChangePassword(result);
    }
}
