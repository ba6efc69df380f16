/*
 * Looks up an agent server by the code the user entered and, if a record with a server key comes
 * back, makes it the active server. onPreExecute shows the loading layout, doInBackground asks the
 * activity's dataHelper for the record, and onPostExecute hides the layout. It then writes the
 * server's URL, bank accounts, helpline and Billplz settings into AppConfig and SessionPrefs,
 * starts a LogoDownloadTask for the app icon and opens the login screen. The activity's
 * progressDialog field is shared with the activity and is reset to null once the lookup ends.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Toast;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.SpanHelper;

import com.rt.srs.mobile.activity.ui.LoginLadingUI;
import com.rt.srs.mobile.object.AgentServerResultObj;

import my.srs.topup.R;

public class LoginServerConnectTask extends AsyncTask<Void, Void, Object> {

   public final LoginLadingUI activity;

   public final String serverCode;


   public LoginServerConnectTask(LoginLadingUI activity, String serverCode) {
      super();
      this.activity = activity;
      this.serverCode = serverCode;
   }

   @Override
   public Object doInBackground(Void... params) {
      AgentServerResultObj agentServerResultObj = this.activity.dataHelper.getAgentServer(this.serverCode);

      return (Object)agentServerResultObj;
   }

   @Override
   public void onPreExecute() {
      super.onPreExecute();
      this.activity.progressDialog = new ProgressDialog(this.activity.appContext);
      SpannableString title = new SpannableString(this.activity.appContext.getString(R.string.pleasewait));
      // A relative size of 1.0 keeps the normal text size, and the second span colours the whole
      // "please wait" title green (#008000).
      title.setSpan(SpanHelper.createSpan(title, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      title.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, title.length(), 0);
      this.activity.progressDialog = new ProgressDialog(this.activity.appContext);
      this.activity.progressDialog.setTitle(title);
      this.activity.progressDialog.setMessage(this.activity.appContext.getString(R.string.verifying));
      // Non-cancelable, so the dialog cannot be closed by the user while the lookup runs.
      this.activity.progressDialog.setCancelable(false);
      this.activity.loadingLayout.setVisibility(View.VISIBLE);
      this.activity.loadingText.setText("Verifying ...");
   }

   @Override
   public void onPostExecute(Object result) {
      AgentServerResultObj serverResult = (AgentServerResultObj)result;
      String billplzId = "";
      super.onPostExecute(serverResult);
      this.activity.loadingLayout.setVisibility(View.GONE);
      // The null guard allows for a dialog field that was never set, and resetting it to null
      // afterwards tells the activity that no dialog is pending.
      if(this.activity.progressDialog != null){
         this.activity.progressDialog.dismiss();
      }
      this.activity.progressDialog = null;

      try {
         // A missing record or one without a server key returns before any session value is
         // written, so the current server settings stay as they were.
         if (serverResult == null || serverResult.getServer_Key() == null){
            return;
         }

         if (serverResult.getServerName() != null) {
            this.activity.serverNameText.setText(serverResult.getServerName());
         }

         // The URL goes both to AppConfig's fallback URL and to SessionPrefs. The key stored is
         // the code the user entered, not getServer_Key().
         AppConfig.connectWsdlFallbackUrl = serverResult.getURL();
         SessionPrefs.setServerConnected(Boolean.TRUE);
         SessionPrefs.setServerName(serverResult.getServerName());
         SessionPrefs.setServerKey(this.serverCode);
         SessionPrefs.setServerUrl(serverResult.getURL());
         SessionPrefs.setBank1(serverResult.getBank1());
         SessionPrefs.setBank2(serverResult.getBank2());
         SessionPrefs.setBank3(serverResult.getBank3());
         SessionPrefs.setAccount1(serverResult.getAccount1());
         SessionPrefs.setAccount2(serverResult.getAccount2());
         SessionPrefs.setAccount3(serverResult.getAccount3());
         SessionPrefs.setAccountName(serverResult.getAccountName());
         SessionPrefs.setMoMobileNumber(serverResult.getMOMobileNumber());

         SessionPrefs.setHelpLine(serverResult.getHelpLine());
         String helpLine = serverResult.getHelpLine();
         // The helpline is saved twice, through setHelpLine and directly as CarelineNumber, and
         // committed before carelineText is filled from getCarelineNumber().
         SessionPrefs.prefs.putString("CarelineNumber", helpLine);
         SessionPrefs.prefs.commit();
         this.activity.carelineText.setText(SessionPrefs.getCarelineNumber());
         // A null or empty API key is stored as an empty string, so a key kept from an earlier
         // server is overwritten.
         if (!TextUtils.isEmpty(serverResult.getBillplzAPIKey())) {
            String billplzApiKey = serverResult.getBillplzAPIKey();
            SessionPrefs.prefs.putString("BillplzAPIKey", billplzApiKey);
         } else {
            SessionPrefs.prefs.putString("BillplzAPIKey", "");
         }

         SessionPrefs.prefs.commit();
         // billplzId starts as an empty string, so a missing ID likewise overwrites the stored
         // value.
         if (!TextUtils.isEmpty(serverResult.getBillplzID())) {
            billplzId = serverResult.getBillplzID();
         }

         SessionPrefs.setBillplzId(billplzId);
         StringUtils.applyToken(SessionPrefs.getSessionToken());
         String appIconUrl = serverResult.getAppIconURL();
         // The icon download runs as its own task, and openLoginScreen is called without waiting
         // for it.
         new LogoDownloadTask(this.activity, appIconUrl).execute(new Void[0]);
         Toast.makeText(this.activity.appContext, "NEW SERVER CONNECTED " + serverResult.getServerName(), Toast.LENGTH_SHORT).show();
         this.activity.openLoginScreen();

      } catch (Exception e) {
         e.getMessage();
      }



   }


}
