/*
 * Looks up a bill account in the background and fills the query screen with the result.
 * onPreExecute shows a non-cancelable "Connecting ..." dialog. doInBackground calls
 * ApiClient.queryAccount with the account number and the screen's product name, then returns the
 * value of the root's "QueryAccountResult" child element. It returns "" when there is no such
 * element, no document or any exception. onPostExecute splits that value on commas into balance,
 * statement date, outstanding balance, account name and last payment. It fills those views,
 * switches the screen out of account mode and proposes a payment amount. If parsing fails it
 * returns the screen to account mode. The dialog is dismissed on every path.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;

import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import my.srs.topup.R;

public class QueryAccountTask extends AsyncTask<Void, Void, Object> {

    public final QueryAcountUI accountUi;
    public final String accountNumber;

    public QueryAccountTask(QueryAcountUI accountUi, String accountNumber) {
        this.accountUi = accountUi;
        this.accountNumber = accountNumber;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        accountUi.progressDialog = new ProgressDialog(accountUi.context);

        SpannableString ss1 = new SpannableString(accountUi.context.getString(R.string.pleasewait));
        ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss1.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#008000")),
                0, ss1.length(), 0);

        accountUi.progressDialog = new ProgressDialog(accountUi.context);
        accountUi.progressDialog.setTitle(ss1);
        accountUi.progressDialog.setMessage("Connecting ...");
        accountUi.progressDialog.setCancelable(false);
        accountUi.progressDialog.show();

    }

    @Override
    public Object doInBackground(Void... params) {
        try {
            // A null document or a null element list falls through to the empty result below.
            GDSoapDocument document = new ApiClient().queryAccount(accountNumber, accountUi.productName);
            if (document != null) {
                Collection elements = document.root.subElements;
                if (elements != null) {
                    // the account data comes back in the "QueryAccountResult" element
                    for (Object item : elements) {
                        GDSoapElement element = (GDSoapElement) item;
                        if ("QueryAccountResult".equalsIgnoreCase(element.name)) {
                            // The match ignores case, and the first matching element wins.
                            return element.value;
                        }
                    }
                    // The empty string means no data; onPostExecute then only dismisses the
                    // dialog.
                    return "";
                }
            }
        } catch (Exception e) {
            // treated as an empty result
        }

        return "";
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The result is always a String here because doInBackground returns only strings; an empty
        // one skips straight to the dialog dismissal.
        if (StringUtils.isNotEmpty((String) result)) {
            // String.split drops trailing empty fields. For example "12.50,01/05,12.50,ALI,5.00"
            // gives five items, but "12.50,,,," gives one.
            List<String> items = Arrays.asList(((String) result).split(","));

            // A non-empty string made only of commas splits into zero items and lands in the "No
            // record found!!" branch.
            if (items.size() > 0) {
                try {
                    double topupAmount = 0.00;
                    try {
                        // An unparseable balance leaves the amount at 0, which still yields the
                        // minimum suggestion below.
                        topupAmount = Double.parseDouble(items.get(0));
                    }catch (Exception e) {
                        // not a number, the amount stays 0
                    }

                    // The cast truncates toward zero, so 125.40 becomes 125.
                    int wholeAmount = (int) topupAmount;

                    // An empty field leaves the view showing its previous text.
                    if (!TextUtils.isEmpty(items.get(0)))
                        accountUi.accountBalanceView.setText(items.get(0));

                    // With fewer than five items this get throws IndexOutOfBoundsException, which
                    // the outer catch turns into account mode with a toast.
                    if (!TextUtils.isEmpty(items.get(1)))
                        accountUi.statementDateView.setText(items.get(1));

                    if (!TextUtils.isEmpty(items.get(2)))
                        accountUi.outstandingBalanceView.setText(items.get(2));

                    if (!TextUtils.isEmpty(items.get(3)))
                        accountUi.accountNameView.setText(items.get(3));


                    if (!TextUtils.isEmpty(items.get(4)))
                        accountUi.lastPaymentView.setText(items.get(4));

                    // Leaving account mode relabels the proceed button for payment, so the next
                    // press acts on the amount.
                    accountUi.accountMode = false;
                    accountUi.proceedButton.setText(accountUi.getString(R.string.processtopayment));

                    // The suggestion is one above the whole balance. For example, 125.40 gives
                    // 126, while 8.20 gives 9, which is raised to the product's minimum.
                    accountUi.suggestedAmount = wholeAmount + 1;

                    if (accountUi.productName.equalsIgnoreCase("AIRSELANGOR")
                            || accountUi.productName.equalsIgnoreCase("SYABASBILL")) {
                        // AIRSELANGOR and SYABASBILL have a minimum suggestion of 10; every other
                        // product has a minimum of 30.
                        if (accountUi.suggestedAmount < 10) {
                            accountUi.suggestedAmount = 10;
                        }
                    } else {
                        if (accountUi.suggestedAmount < 30) { //if not airselangor and syabas
                            accountUi.suggestedAmount = 30;
                        }
                    }

                        // If the account-name field carries the server's invalid-account text, the
                        // proceed button is disabled and removed from the layout. The rest of the
                        // screen is still filled.
                        if (items.get(3).contains("Invalid Account Number")) {//to prevent pay Invalid Account Number
                            accountUi.proceedButton.setEnabled(false);
                            accountUi.proceedButton.setVisibility(View.GONE);
                        }

                    // The suggested amount is pre-filled as editable text.
                    accountUi.amountEdit.setText(accountUi.suggestedAmount + "");

                    accountUi.accountInfoLayout.setVisibility(View.VISIBLE);



                } catch (Exception e) {
                    // Any exception while filling the screen restores account mode and the
                    // check-bill label. The exception message is shown as a toast.
                    accountUi.accountMode = true;
                    accountUi.proceedButton.setText(accountUi.getString(R.string.checkbill));
                    Toast.makeText(accountUi.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                accountUi.accountMode = true;
                accountUi.proceedButton.setText(accountUi.getString(R.string.checkbill));
                Toast.makeText(accountUi.context, "No record found!!", Toast.LENGTH_SHORT).show();
            }
        }

        // The dialog is dismissed on every path and the field is cleared.
        if (accountUi.progressDialog != null && accountUi.progressDialog.isShowing()) {
            accountUi.progressDialog.dismiss();
            accountUi.progressDialog = null;
        }

    }
}
