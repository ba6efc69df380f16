/*
 * Dialog click handler whose onClick does nothing; its constructor takes the settings screen but
 * does not keep it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.SettingUI;

public class SettingDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    public SettingDialogListener(SettingUI settingUI) {
    }
}
