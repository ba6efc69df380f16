package com.rt.srs.mobile.activity.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.rt.srs.mobile.object.AgentServerResultObj;

import app.util.SessionPrefs;

/**
 * Reloads the agent server's settings (help line, banks) by its code after the catalogue update,
 * then tells the agent the update is done.
 */
public class SettingServerKeyTask extends AsyncTask<Void, Void, AgentServerResultObj> {
    public final SettingUI settingUi;
    public final String serverKey;

    public SettingServerKeyTask(SettingUI settingUi, String serverKey) {
        this.settingUi = settingUi;
        this.serverKey = serverKey;
    }

    @Override
    public AgentServerResultObj doInBackground(Void... params) {
        return settingUi.serviceData.getAgentServer(serverKey);
    }

    @Override
    public void onPostExecute(AgentServerResultObj server) {
        if (server != null) {
            SessionPrefs.setHelpLine(server.getHelpLine());
            SessionPrefs.setBank1(server.getBank1());
            SessionPrefs.setBank2(server.getBank2());
            SessionPrefs.setBank3(server.getBank3());
        }
        Toast.makeText(settingUi, server != null ? "Products updated" : "Update failed, please retry", Toast.LENGTH_SHORT).show();
    }
}
