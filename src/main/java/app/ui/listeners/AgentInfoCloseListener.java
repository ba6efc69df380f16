/*
 * Button listener for the agent rebate dialog. Its onClick body is empty, so pressing the button
 * only lets AlertDialog close itself.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.AgentInfoUI;

public class AgentInfoCloseListener implements DialogInterface.OnClickListener {

    public AgentInfoCloseListener(AgentInfoUI ui) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
