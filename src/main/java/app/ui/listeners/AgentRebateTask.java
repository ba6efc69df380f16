/*
 * Fetches the upline rebate rates of one agent over SOAP and shows them in a dialog. onPreExecute
 * puts up a progress dialog on agentUi. doInBackground calls the API with the session's user ID
 * and token and parses the reply. onPostExecute, back on the UI thread, dismisses that progress
 * dialog and shows either a list of rebates or a no-record message. The task shares
 * agentUi.progressDialog and agentUi.rateHelper with the screen.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;

import com.rt.srs.mobile.activity.ui.AgentInfoUI;
import com.rt.srs.mobile.object.AgentProductRebate;

import app.util.SpanHelper;
import gdsoap.ApiClient;
import gdsoap.ApiRepository;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.parser.RebateParser;
import app.ui.adapter.AgentProductRebateAdapter;
import app.util.SessionPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import my.srs.topup.R;

public class AgentRebateTask extends AsyncTask<String, Void, List<AgentProductRebate>> {

    public final AgentInfoUI agentUi;
    /**
     * Agent ID sent to the API as the upline ID.
     */
    public final int agentId;

    @Override
    public List<AgentProductRebate> doInBackground(String... params) {
        final ApiRepository client = agentUi.helper;
        final String account = SessionPrefs.getUserId();
        final String token = SessionPrefs.getSessionToken();
        final int uplineId = this.agentId;
        // This runs before the try block, so a missing helper fails the task with a
        // NullPointerException rather than giving a null result.
        Objects.requireNonNull(client);
        ApiClient apiClient = new ApiClient();
        new AgentProductRebate();
        List<AgentProductRebate> rebates = new ArrayList<>();
        try {
            // A null document leaves rebates as the empty list made above, which onPostExecute
            // shows as no record.
            GDSoapDocument document = apiClient.fetchAgentRebates(account, token, uplineId);
            if (document != null) {
                Collection elements = document.root.subElements;
                if (elements != null) {
                    // Each non-null sub-element replaces the list, so the last one wins: with
                    // three elements the result comes from the third alone. A sub-element of
                    // another type raises ClassCastException, which the catch below handles.
                    for (GDSoapElement element : (Collection<GDSoapElement>) elements) {
                        if (element != null) {
                            rebates = RebateParser.parse(element);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure, including a parse error, yields null, which onPostExecute treats like
            // an empty list.
            rebates = null;
        }
        return rebates;
    }

    @Override
    public void onPostExecute(List<AgentProductRebate> result) {
        super.onPostExecute(result);
        // The progress dialog made in onPreExecute is closed before either result dialog appears.
        if (agentUi.progressDialog != null) {
            agentUi.progressDialog.dismiss();
        }
        AlertDialog rebateDialog;
        // Null and empty results both take the else branch.
        if (result != null && result.size() > 0) {
            final View view = agentUi.getLayoutInflater().inflate(R.layout.adapter_layout_agent_rebate_list, null);
            ListView listView = (ListView) view.findViewById(R.id.lvAgentRebateList);
            // The adapter is kept on the screen as rateHelper as well as being set on the list.
            agentUi.rateHelper = new AgentProductRebateAdapter(agentUi.context, result);
            listView.setAdapter(agentUi.rateHelper);
            // The dialog is not cancelable, so only the OK button closes the list.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(agentUi, R.style.AlertDialogCustom))
                    .setTitle(SessionPrefs.getAppTitle())
                    .setView(view)
                    .setCancelable(false);
            builder.setPositiveButton(R.string.title_ok, new AgentInfoDismissListener(agentUi));
            rebateDialog = builder.create();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(agentUi, R.style.AlertDialogCustom));
            builder = SpanHelper.appendMessage(builder, "Sorry no record found!!", false);
            builder.setPositiveButton(R.string.title_ok, new AgentInfoCloseListener(agentUi));
            rebateDialog = builder.create();
        }
        rebateDialog.show();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        agentUi.progressDialog = new ProgressDialog(agentUi.context);
        Spannable wordtoSpan = new SpannableString(agentUi.context.getString(R.string.pleasewait));
        // The span from SpanHelper covers the whole title text, then a fixed foreground colour is
        // laid over it.
        Object span = SpanHelper.createSpan(wordtoSpan, new RelativeSizeSpan(1.0f), 0, 0, 1);
        wordtoSpan.setSpan(span, 0, wordtoSpan.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, wordtoSpan.length(), 0); // set color

        agentUi.progressDialog = new ProgressDialog(agentUi.context);
        agentUi.progressDialog.setTitle(wordtoSpan);
        agentUi.progressDialog.setMessage(agentUi.context.getString(R.string.verifying));
        // Back presses and outside taps cannot close it; it stays until onPostExecute dismisses
        // it.
        agentUi.progressDialog.setCancelable(false);
        agentUi.progressDialog.show();
    }

    /**
     * ui must stay valid until onPostExecute runs, since every phase reads its fields.
     */
    public AgentRebateTask(AgentInfoUI ui, int id) {
        super();
        this.agentUi = ui;
        this.agentId = id;
    }
}
