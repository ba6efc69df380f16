/*
 * Maps a tapped report-menu label to a report screen, with the adapter's item read as that label.
 * Four labels share CustomerTopupTxReportUI, and the sCreditType extra tells it which list to
 * show. The checks are independent ifs rather than an else chain, so a later match replaces the
 * intent built by an earlier one.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;
import com.rt.srs.mobile.activity.ui.CustomerTopupTxReportUI;
import com.rt.srs.mobile.activity.ui.ReportUI;


public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public Context context;

    public ReportItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int parentPosition, long id) {
        String value = (String)adapterView.getAdapter().getItem(parentPosition);
        Intent intent = new Intent();
        if (value.equalsIgnoreCase("Sales Report")) {
            intent = new Intent(context, ReportUI.class);
        }
        // RECEIVED, TRANSFERRED, TOPUP and REFUNDTX select the list shown by the same transaction
        // report screen.
        if (value.equalsIgnoreCase("Credit Received Report")) {
            intent = new Intent(context, CustomerTopupTxReportUI.class);
            intent.putExtra("sCreditType","RECEIVED");
        }
        if (value.equalsIgnoreCase("Credit Transferred Report")) {
            intent = new Intent(context, CustomerTopupTxReportUI.class);
            intent.putExtra("sCreditType","TRANSFERRED");
        }
        if (value.equalsIgnoreCase("User Topup Tx Report")) {
            intent = new Intent(context, CustomerTopupTxReportUI.class);
            intent.putExtra("sCreditType","TOPUP");
        }
        if (value.equalsIgnoreCase("CHECK TX")) {
            intent = new Intent(context, CheckCustomerTxStatusUI.class);
            intent.putExtra("sCreditType","TOPUP");
        }
        if (value.equalsIgnoreCase("Refund Tx Report")) {
            intent = new Intent(context, CustomerTopupTxReportUI.class);
            intent.putExtra("sCreditType","REFUNDTX");
        }
        // A case-sensitive substring test run last, so any label containing "Phone" overrides
        // earlier matches and is passed on whole as phoneModal.
        if(value.indexOf("Phone")>-1 ){
            intent = new Intent(context, BuyPhoneDetailUI.class);
            intent.putExtra("phoneModal", value );
        }
        context.startActivity(intent);
    }
}
