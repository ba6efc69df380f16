package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.object.DeviceLoginResponse;

import app.util.SessionPrefs;

/**
 * Runs on the main looper with the device login's answer: a refusal or a failed call is shown on
 * the login screen; the agent's name, account status (sParameter1) and verification status
 * (sParameter2) are kept; a new device is asked for the TAC; otherwise the agent's discounts load next.
 */
public class LoginResultHandler implements Runnable {

    public final LoginUI loginUI;
    public final DeviceLoginResponse response;

    public LoginResultHandler(LoginUI loginUI, DeviceLoginResponse response) {
        this.loginUI = loginUI;
        this.response = response;
    }

    @Override
    public void run() {
        if (loginUI.progressDialog != null && loginUI.progressDialog.isShowing()) {
            loginUI.progressDialog.dismiss();
        }
        loginUI.progressDialog = null;
        if (response == null) {
            SessionPrefs.putString("LoginStatus", "FAILED");
            loginUI.createMessageDialog("Tidak dapat menghubungi server. \n\nUnable to reach the server, please try again.").show();
            return;
        }
        if (!response.isDeviceLoginResult()) {
            SessionPrefs.putString("LoginStatus", "FAILED");
            loginUI.createMessageDialog("No telefon atau kata laluan salah! \n\nInvalid mobile number or password!").show();
            return;
        }
        SessionPrefs.putString("LoginStatus", "SUCCESS");
        loginUI.clientID = response.getsClientID();
        SessionPrefs.putString("AgentName", response.getsMerchantName());
        SessionPrefs.putString("AccountStatus", response.getsParameter1());
        SessionPrefs.putString("VerificationStatus", response.getsParameter2());
        SessionPrefs.putBoolean("LocationUpdate", response.isbUpdateLocation());
        if (response.isbVerifyTac()) {
            loginUI.showTacDialog();
        } else {
            new LoginProductDiscountTask(loginUI).execute();
        }
    }
}
