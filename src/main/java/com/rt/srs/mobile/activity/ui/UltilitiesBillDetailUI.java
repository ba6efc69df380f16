/*
 * Takes one bill payment through the three pages of a ViewFlipper: entry, confirmation and
 * success. onCreate reads the biller, category, denominations and length limits from the intent
 * extras and adapts the entry page to them. The proceed button runs checkInput, which stores the
 * cleaned account, bill number and amount in fields, then moves to confirmation. The checkout
 * button hands this activity to PaymentSubmitTask. refreshScreen retitles the toolbar after each
 * page change and starts CheckBalanceTask once paymentSuccess is set.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.ui.listeners.BillDetailDialogListener;
import app.ui.listeners.CheckBalanceTask;
import app.ui.listeners.PaymentSubmitTask;
import app.util.ProductImageHelper;
import app.util.StringUtils;
import gdsoap.ApiRepository;

import my.srs.topup.R;

/**
 * Pays a utility, postpaid or loan bill: the account (and for AKSBBILL/LAPBILL the bill number)
 * and an amount within the product's range, then a confirmation page that sends the payment
 * (PaymentSubmitTask), then the success page.
 */
public class UltilitiesBillDetailUI extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Child 0 is the entry page, 1 the confirmation page and 2 the success page, as
     * refreshScreen's titles show.
     */
    public ViewFlipper viewFlipper;
    public TextView successMessage, accountLabel, confirmAccountView, confirmAmountView;
    public EditText accountEdit, accountSuffixEdit, amountEdit;
    public ApiRepository balanceService = new ApiRepository();
    public String billerCode, category, billRef, requestRef;
    /**
     * Filled only by checkInput and only when every check passes, so they hold the last accepted
     * entry.
     */
    public String accountNumber, accountSuffix, amount;
    /**
     * The first entry is used as the lowest allowed amount and the last as the highest, so the
     * order of the list matters.
     */
    public List<String> denominations;
    /**
     * Zero means no limit on that side; each stays 0 when its MinLen or MaxLen extra is missing.
     */
    public int minLength = 0, maxLength = 0;
    /**
     * Once true, every later refreshScreen call starts a new balance check.
     */
    public boolean paymentSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_ultilities_bill_detail_ui);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // The Name extra serves as the biller code for the image, the toolbar title and the
        // bill-number test below.
        billerCode = extras.getString("Name");
        category = extras.getString("CATEGORY");
        billRef = extras.getString("pId");
        denominations = StringUtils.parseDenominations(extras.getString("Denomination"));
        if (extras.getString("MaxLen") != null) {
            maxLength = Integer.parseInt(extras.getString("MaxLen"));
        }
        if (extras.getString("MinLen") != null) {
            minLength = Integer.parseInt(extras.getString("MinLen"));
        }

        ((ImageView) findViewById(R.id.productImage)).setImageResource(ProductImageHelper.getImageResource(billerCode, "", context));
        ((TextView) findViewById(R.id.tvProductName)).setText(billerCode);
        ((TextView) findViewById(R.id.tvDescr)).setText(extras.getString("Description"));

        viewFlipper = findViewById(R.id.billViewFlipper);
        accountLabel = findViewById(R.id.tvAcc);
        accountEdit = findViewById(R.id.edAccount);
        accountSuffixEdit = findViewById(R.id.edBillNo);
        amountEdit = findViewById(R.id.edAmount);
        confirmAccountView = findViewById(R.id.ctvAccountNumber);
        confirmAmountView = findViewById(R.id.tvTotalPrice);
        successMessage = findViewById(R.id.tvSuccessMsg);

        // A POSTPAID category, in any letter case, relabels the account field to ask for a mobile
        // number.
        if ("POSTPAID".equalsIgnoreCase(category)) {
            accountLabel.setText("Mobile No.");
            accountEdit.setHint("Mobile No.");
        }
        // only these billers take a bill number besides the account
        if (!billerCode.equalsIgnoreCase("AKSBBILL") && !billerCode.equalsIgnoreCase("LAPBILL")) {
            accountSuffixEdit.setVisibility(View.GONE);
            findViewById(R.id.tvBillNo).setVisibility(View.GONE);
        }
        // With denominations "10" and "500" the hint reads "RM 10 - RM 500"; an empty list leaves
        // the layout's own hint.
        if (denominations.size() > 0) {
            amountEdit.setHint("RM " + denominations.get(0) + " - RM " + denominations.get(denominations.size() - 1));
        }

        findViewById(R.id.btnProceed).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The page moves only on valid input, and the confirmation views show the cleaned
                // values checkInput stored rather than the raw text.
                if (checkInput()) {
                    confirmAccountView.setText(accountNumber);
                    confirmAmountView.setText(amount);
                    viewFlipper.showNext();
                    refreshScreen();
                }
            }
        });
        findViewById(R.id.btnProcessCheckOut).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new PaymentSubmitTask(UltilitiesBillDetailUI.this).execute();
            }
        });
        findViewById(R.id.btnCheckOutCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going back keeps the entry fields as typed, so the agent can correct them and
                // proceed again.
                viewFlipper.showPrevious();
                refreshScreen();
            }
        });
        findViewById(R.id.btnBackTOHome).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Sets the first title for page 0, since no page change has happened yet.
        refreshScreen();
    }

    /**
     * The account must be given, with MinLen to MaxLen characters when the product sets them; AKSB
     * and LAP bills need their bill number; the amount must be whole ringgit within the product's
     * first and last denomination.
     */
    public boolean checkInput() {
        // The trimmed text is what is both length-checked and stored, so surrounding spaces never
        // count toward MinLen or MaxLen.
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account) || (minLength > 0 && account.length() < minLength)
                || (maxLength > 0 && account.length() > maxLength)) {
            accountEdit.setError("Invalid Account No.");
            return false;
        }
        // Visibility stands in for the biller test: the bill number is required only when onCreate
        // left the field shown.
        if (accountSuffixEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(accountSuffixEdit.getText())) {
            accountSuffixEdit.setError("Please enter Bill No.");
            return false;
        }
        int value;
        try {
            // Only whole numbers parse, so "12.50" or an empty field ends here with "Invalid
            // Amount."
            value = Integer.parseInt(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amountEdit.setError("Invalid Amount.");
            return false;
        }
        // With denominations "10" and "500", an entry of 5 or 0 gets "Min RM 10". With an empty
        // list, only 0 or less is refused and the message is "Min RM 1".
        if (value <= 0 || (denominations.size() > 0 && value < Integer.parseInt(denominations.get(0)))) {
            amountEdit.setError("Min RM " + (denominations.size() > 0 ? denominations.get(0) : "1"));
            return false;
        }
        // With denominations "10" and "500", an entry of 600 gets "Max RM 500". An empty list sets
        // no upper bound.
        if (denominations.size() > 0 && value > Integer.parseInt(denominations.get(denominations.size() - 1))) {
            amountEdit.setError("Max RM " + denominations.get(denominations.size() - 1));
            return false;
        }
        accountNumber = account;
        accountSuffix = accountSuffixEdit.getText().toString().trim();
        // Rebuilt from the parsed int, so input such as "050" is stored and confirmed as "50".
        amount = String.valueOf(value);
        return true;
    }

    /** Titles the page shown; once paid, the agent's balance is asked for again. */
    public void refreshScreen() {
        int index = viewFlipper.getDisplayedChild();
        getSupportActionBar().setTitle(index == 0 ? billerCode : index == 1 ? "Payment Details" : "Payment Successful");
        if (paymentSuccess) {
            new CheckBalanceTask(this).execute();
        }
    }

    /**
     * Static and takes the activity explicitly. Because setCancelable is false, the dialog closes
     * only through OK, and OK is handled by a BillDetailDialogListener given the same activity.
     */
    public static AlertDialog createMessageDialog(UltilitiesBillDetailUI ui, String msg) {
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom)).setTitle(ui.billerCode)
                .setMessage(msg).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new BillDetailDialogListener(ui)).create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow steps back only from the confirmation page. On the entry or success
            // page it closes the activity.
            if (viewFlipper.getDisplayedChild() == 1) {
                viewFlipper.showPrevious();
                refreshScreen();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
