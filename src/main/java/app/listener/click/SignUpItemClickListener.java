/*
 * Opens a sign-up or registration screen chosen only by the tapped row's position. Positions 0 to
 * 6 each start exactly one activity, and any other position shows a coming-soon toast. The list on
 * screen must keep its rows in this order, because the label text is never read. Positions 4 to 6
 * share one screen and differ only in the extra passed to it.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.MaxisSignUpUI;
import com.rt.srs.mobile.activity.ui.NJOISignUpUI;
import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;
import com.rt.srs.mobile.activity.ui.ServicesRegistrationUi;
import com.rt.srs.mobile.activity.ui.TIMESignUpUI;

public class SignUpItemClickListener implements AdapterView.OnItemClickListener {
    public Context context;

    public String logTag = SignUpItemClickListener.class.getName();

    public SignUpItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int parentPosition, long id) {
        Intent netIntent = null;
        Intent intent;
        // Position alone selects the screen, so inserting a row in the list shifts every later row
        // onto the wrong sign-up screen.
        switch (parentPosition) {
            case 0:
                netIntent = new Intent(context, NJOISignUpUI.class);
                context.startActivity(netIntent);
                break;

            case 1:
                netIntent = new Intent(context, PrepaidSignUpUI.class);
                // Position 1 reuses PrepaidSignUpUI and passes "Postpaid" in TELCO.
                netIntent.putExtra("TELCO", "Postpaid");
                context.startActivity(netIntent);
                break;

            case 2:
                netIntent = new Intent(context, TIMESignUpUI.class);
                context.startActivity(netIntent);
                break;

            case 3:
                netIntent = new Intent(context, MaxisSignUpUI.class);
                context.startActivity(netIntent);

                break;
            case 4:
                // Positions 4, 5 and 6 open ServicesRegistrationUi, told apart only by mName:
                // CELCOM FIBRE, UNIFI FIBRE and DIGI FIBRE.
                intent = new Intent(context, ServicesRegistrationUi.class);
                intent.putExtra("mName", "CELCOM FIBRE");
                context.startActivity(intent);
                break;
            case 5:
                intent = new Intent(context, ServicesRegistrationUi.class);
                intent.putExtra("mName", "UNIFI FIBRE");
                context.startActivity(intent);
                break;
            case 6:
                intent = new Intent(context, ServicesRegistrationUi.class);
                intent.putExtra("mName", "DIGI FIBRE");
                context.startActivity(intent);
                break;
            // Catches any position above 6, so extra rows show the toast instead of opening a
            // screen.
            default:
                Toast.makeText(context, "Coming Soon!!!", Toast.LENGTH_SHORT).show();
        }
    }
}
