/*
 * Handles the positive button of a password dialog on the settings screen. It opens the AgentMap
 * activity only when the typed text matches a fixed string, ignoring case; otherwise it does
 * nothing and gives no feedback.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.AgentMap;
import com.rt.srs.mobile.activity.ui.SettingUI;

public class AgentMapPasswordListener implements DialogInterface.OnClickListener {
    public final SettingUI settingUi;
    public final EditText passwordInput;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The empty check runs first, so an empty field never reaches the comparison.
        if (!TextUtils.isEmpty(passwordInput.getText()) && passwordInput.getText().toString().equalsIgnoreCase("22882288")) {
            Intent intent = new Intent(settingUi.context, AgentMap.class);
            settingUi.startActivity(intent);
        }
    }

    public AgentMapPasswordListener(SettingUI settingUi, EditText passwordInput) {
        this.settingUi = settingUi;
        this.passwordInput = passwordInput;
    }

}
