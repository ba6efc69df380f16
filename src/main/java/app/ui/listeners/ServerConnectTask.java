/*
 * Looks up the server for an agent key in the background and, when a server is returned, switches
 * the app to it. onPreExecute shows a non-cancelable progress dialog on bankUi, and doInBackground
 * asks bankUi.apiClient for the agent server. onPostExecute dismisses the dialog and writes the
 * server, bank and account details into SessionPrefs and AppConfig. It then refreshes the screen
 * and shows a toast, and shows nothing when no server comes back.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.BankInUI;
import com.rt.srs.mobile.object.AgentServerResultObj;

import my.srs.topup.R;

public class ServerConnectTask extends AsyncTask<Void, Void, AgentServerResultObj> {
	
	public final BankInUI bankUi;
	public final String agentKey;
	
	public ServerConnectTask(BankInUI bankUi, String agentKey) {
		this.bankUi = bankUi;
		this.agentKey = agentKey;
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		bankUi.progressDialog = new ProgressDialog(bankUi.context);
		SpannableString spanString = new SpannableString(bankUi.context.getString(R.string.pleasewait));
		spanString.setSpan(new RelativeSizeSpan(1f), 0, spanString.length(), 0);
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spanString.setSpan(
				new ForegroundColorSpan(Color.parseColor("#008000")), 0,
				spanString.length(), 0);
		bankUi.progressDialog = new ProgressDialog(bankUi.context);
		bankUi.progressDialog.setTitle(spanString);
		bankUi.progressDialog.setMessage(bankUi.context.getString(R.string.verifying));
		bankUi.progressDialog.setCancelable(false);
		bankUi.progressDialog.show();
	}

	@Override
	public AgentServerResultObj doInBackground(Void... params) {
		// Runs off the UI thread; agentKey is the value given to the constructor.
		return bankUi.apiClient.getAgentServer(agentKey);
	}

	@Override
	public void onPostExecute(AgentServerResultObj result) {
		super.onPostExecute(result);
		// Dismissed without a check because onPreExecute always creates and shows this dialog
		// first.
		bankUi.progressDialog.dismiss();

		// A non-null server key is the only test for success; a null result or a missing key
		// leaves every stored setting untouched.
		if(result!=null && result.getServer_Key()!=null) { //new server obtained.
			// The returned URL is kept both in AppConfig.connectWsdlFallbackUrl and, below, in the
			// stored server URL.
			AppConfig.connectWsdlFallbackUrl = result.getURL();
			SessionPrefs.setAccount1("NA");
			SessionPrefs.setAccount2("NA");
			SessionPrefs.setAccount3("NA");
			SessionPrefs.setServerConnected(Boolean.TRUE);
			SessionPrefs.setServerName(result.getServerName());
			SessionPrefs.setAgentKey(agentKey);
			SessionPrefs.setServerUrl(result.getURL());
			SessionPrefs.setBank1(result.getBank1());
			SessionPrefs.setBank2(result.getBank2());
			SessionPrefs.setBank3(result.getBank3());
			SessionPrefs.setAccount1(result.getAccount1());
			SessionPrefs.setAccount2(result.getAccount2());
			SessionPrefs.setAccount3(result.getAccount3());
			SessionPrefs.setAccountName(result.getAccountName());
			SessionPrefs.setMoMobileNumber(result.getMOMobileNumber());
			SessionPrefs.clearSession();
			SessionPrefs.setHelpLine(result.getHelpLine());
			SessionPrefs.commitSession();


			// The login page colour is replaced only when the server sends a non-empty one;
			// otherwise the stored value stays.
			if (SettingsUtil.isNotEmpty(result.getColour())) {

				String colour = result.getColour();
				SessionPrefs.editor.putString("loginPageColor", colour);
				SessionPrefs.editor.commit();

			}

			SettingsUtil.isNotEmpty(SessionPrefs.getAgentKey());

			// initData runs only after every preference above has been written and committed.
			bankUi.initData();
			Toast.makeText(bankUi.context, "NEW SERVER CONNECTED " + result.getServerName(),
					Toast.LENGTH_SHORT).show();
		}

	}
		
}
