/*
 * A non-cancellable progress dialog covers the screen while the bank-in list is fetched with the
 * session number and password. Each child of the SOAP reply's root holds bank-in elements, and
 * each bank-in's child values fill one GlobalObj. onPostExecute dismisses the dialog and then sets
 * a new GlobalAdapter, whether the list is empty or not.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.AgentBIList;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.GlobalAdapter;
import app.util.SessionPrefs;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;

/**
 * Loads the agent's bank-in (BI) list and shows one card per bank-in: bank and amount, then date
 * and status.
 */
public class BiListLoader extends AsyncTask<Void, Void, List<GlobalObj>> {

    public final AgentBIList activity;

    public BiListLoader(AgentBIList activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage("Loading ...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    public List<GlobalObj> doInBackground(Void... params) {
        List<GlobalObj> items = new ArrayList<>();
        GDSoapDocument document = activity.apiClient.soap.getBankInList(SessionPrefs.getMsisdn(), SessionPrefs.getPassword());
        // A null document or a root with no sub-elements gives an empty list instead of throwing,
        // and onPostExecute reports that as no records.
        if (document != null && document.root.subElements != null) {
            for (GDSoapElement result : document.root.subElements) {
                // A result element without children is walked as an empty list.
                for (GDSoapElement bankIn : result.subElements != null ? result.subElements : new ArrayList<GDSoapElement>()) {
                    String amount = bankIn.getChildValue("Amount");
                    String status = bankIn.getChildValue("Status");
                    // For example, BankCode MBB and Amount 50 give the title "MBB  RM50". The
                    // subtitle is Time, two spaces, then Status.
                    items.add(new GlobalObj(bankIn.getChildValue("BankCode") + "  RM" + amount,
                            bankIn.getChildValue("Time") + "  " + status, amount, status, false));
                }
            }
        }
        return items;
    }

    @Override
    public void onPostExecute(List<GlobalObj> items) {
        activity.progressDialog.dismiss();
        if (items.isEmpty()) {
            Toast.makeText(activity.context, "No record found!", Toast.LENGTH_SHORT).show();
        }
        // The adapter is replaced even when the list is empty, so an earlier list does not stay on
        // screen.
        activity.biListView.setAdapter(new GlobalAdapter(items, activity.context, activity.new BiItemClickListener()));
    }
}
