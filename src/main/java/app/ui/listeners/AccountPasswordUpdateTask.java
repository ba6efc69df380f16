/*
 * Changes the signed-in user's password off the UI thread. doInBackground signs the user id with a
 * fresh nonce and sends the stored old password and the new one to the activity's apiClient.
 * onPostExecute reports the Boolean result in a toast.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.widget.Toast;

import app.util.SessionPrefs;
import app.util.StringUtils;

import com.rt.srs.mobile.activity.ui.AccountInfoUI;

public class AccountPasswordUpdateTask extends AsyncTask<Void, Void, Object> {

    public final AccountInfoUI activity;

    public final String newPassword;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Void... params) {
        String nonce = StringUtils.generateNonce();

        // The signed text is the user id, the fixed key string and the nonce, in that order, so
        // the same nonce must be sent next to the signature.
        String signature = StringUtils.sign(SessionPrefs.getUserId()
                + "SIGNING_KEY_PLACEHOLDER" + nonce);

        Boolean updateResult = this.activity.apiClient.updatePassword(
                SessionPrefs.getUserId(),
                SessionPrefs.getPassword(),
                newPassword, nonce, signature, StringUtils.getDeviceId(this.activity.activityContext));

        return updateResult;
    }

    @Override
    public void onPostExecute(Object res)
    {
        super.onPostExecute((Boolean)res);

        Boolean updateResult = (Boolean)res;

        if(updateResult){

            Toast.makeText(activity.activityContext, "Password updated", Toast.LENGTH_SHORT).show();
            // The new password is stored only after the server accepts it, so a failed update
            // leaves the old password in SessionPrefs for later calls.
            SessionPrefs.setPassword(this.newPassword);
        }else{
            Toast.makeText(activity.activityContext, "Password update failed", Toast.LENGTH_SHORT).show();
        }
    }

    public AccountPasswordUpdateTask(AccountInfoUI activity, String newPassword){
        super();
        this.activity = activity;
        this.newPassword = newPassword;
    }

}
