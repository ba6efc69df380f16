/*
 * Looks up the agent server for a server key off the UI thread and, on success, switches the app
 * to it. onPreExecute shows a progress dialog on loginUi, and doInBackground asks loginUi.service
 * for the server. onPostExecute closes the dialog, stores the server's URL, bank, account and
 * contact details in SessionPrefs, applies its login colour and shows a toast.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.object.AgentServerResultObj;

import app.util.SpanHelper;
import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.StringUtils;

import my.srs.topup.R;

public class ServerSwitchTask extends AsyncTask<Void, Void, AgentServerResultObj> {

    public final LoginUI loginUi;
    /**
     * Key sent to the lookup and stored as the session's server key once a server is found.
     */
    public final String serverKey;

    @Override
    public AgentServerResultObj doInBackground(Void... params) {
        // Runs off the UI thread, so the network lookup does not block the login screen.
        final AgentServerResultObj serverResult = loginUi.service.getAgentServer(serverKey);
        return serverResult;

    }

    @Override
    public void onPostExecute(AgentServerResultObj agentServerResultObj) {
        super.onPostExecute(agentServerResultObj);

        // The dialog reference is cleared whatever the result, so later code sees no pending
        // progress dialog.
        if (loginUi.progressDialog != null && loginUi.progressDialog.isShowing()) {
            loginUi.progressDialog.dismiss();
        }
        loginUi.progressDialog = null;

        // A null result, or one without a server key, changes nothing and shows no message.
        if (agentServerResultObj != null && agentServerResultObj.getServer_Key() != null) {
            final String serverName = agentServerResultObj.getServerName();
            // The server URL goes both to the static fallback WSDL URL and to the session.
            AppConfig.connectWsdlFallbackUrl = agentServerResultObj.getURL();
            SessionPrefs.setLoggedIn(Boolean.TRUE);
            SessionPrefs.setServerName(serverName);
            // The requested key is stored, not the key echoed in the result.
            SessionPrefs.setServerKey(serverKey);
            SessionPrefs.setServerUrl(agentServerResultObj.getURL());
            SessionPrefs.setBank1(agentServerResultObj.getBank1());
            SessionPrefs.setBank2(agentServerResultObj.getBank2());
            SessionPrefs.setBank3(agentServerResultObj.getBank3());
            SessionPrefs.setAccount1(agentServerResultObj.getAccount1());
            SessionPrefs.setAccount2(agentServerResultObj.getAccount2());
            SessionPrefs.setAccount3(agentServerResultObj.getAccount3());
            SessionPrefs.setAccountName(agentServerResultObj.getAccountName());
            SessionPrefs.setMoMobileNumber(agentServerResultObj.getMOMobileNumber());
            // An empty Billplz ID keeps whatever value the session already holds.
            if (!TextUtils.isEmpty(agentServerResultObj.getBillplzID()))
                SessionPrefs.setBillplzId(agentServerResultObj.getBillplzID());
            SessionPrefs.getMoMobileNumber();
            SessionPrefs.setHelpLine(agentServerResultObj.getHelpLine());
            SessionPrefs.commitSession();

            // Only a valid colour is saved under loginPageColor and painted on the root layout;
            // otherwise the background stays as it was.
            if (StringUtils.isValidColor(agentServerResultObj.getColour())) {
                String colour = agentServerResultObj.getColour();
                SessionPrefs.editor.putString("loginPageColor", colour);
                SessionPrefs.editor.commit();
                loginUi.rootLayout.setBackgroundColor(Color.parseColor(agentServerResultObj.getColour()));
            }

            StringUtils.isValidColor(SessionPrefs.getLoginColor());

            loginUi.updateHqVisibility();

            Toast.makeText(loginUi.context, SpanHelper.createBuilder("NEW SERVER CONNECTED ")
                    .append(agentServerResultObj.getServerName())
                    .toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loginUi.progressDialog = new ProgressDialog(loginUi.context);
        Spannable wordtoSpan = new SpannableString(loginUi.context.getString(R.string.pleasewait));
        Object span = SpanHelper.createSpan(wordtoSpan, new RelativeSizeSpan(1.00f), 0, 0, 1);
        wordtoSpan.setSpan(span, 0, wordtoSpan.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, wordtoSpan.length(), 0); // set color
        loginUi.progressDialog = new ProgressDialog(loginUi.context);
        loginUi.progressDialog.setTitle(wordtoSpan);
        loginUi.progressDialog.setMessage(loginUi.context.getString(R.string.verifying));
        // It cannot be cancelled, so it stays up until onPostExecute dismisses it.
        loginUi.progressDialog.setCancelable(false);
        loginUi.progressDialog.show();

    }

    public ServerSwitchTask(LoginUI ui, String key) {
        super();
        this.loginUi = ui;
        this.serverKey = key;
    }
}
