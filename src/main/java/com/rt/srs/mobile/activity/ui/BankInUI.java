/*
 * Lets the user report a bank deposit. It prefills the form with the session's local phone number
 * and the current date and time, and offers the configured bank accounts as choices in a grid. On
 * submit it hands the chosen bank, amount, date, time and reference text to BankInSubmitTask. The
 * selected bank and the shared calendar are fields, so the grid click handler and the date picker
 * can update them between calls.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.BankNameAdapter;
import gdsoap.ApiRepository;
import app.ui.listeners.BankInCancelListener;
import app.ui.listeners.BankInSubmitTask;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.ServerConnectTask;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import app.util.SpanHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.srs.topup.R;

public class BankInUI extends BaseSrsActivity {

    public LinearLayout bankDetailLayout;
    public Button submitButton;
    public EditText amountEdit, dateEdit, timeEdit, bankCodeEdit;
    public TextView account1Text, account2Text, account3Text, companyNameText;
    /**
     * Name of the bank the user picked; initData sets it to the first grid entry, so submitting
     * without a tap still sends a bank.
     */
    public String selectedBank;
    public GridView bankGrid;
    public List<String> bankNames;
    public BankNameAdapter bankAdapter;
    /**
     * Formats the deposit date as day then month, with no year or separator; e.g. 5 March becomes
     * "0503". updateLable uses the same pattern.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("ddMM");
    /**
     * Holds the date the picker opens on and the date the user last picked; initViews replaces it
     * with a fresh instance before reading the time.
     */
    public Calendar calendar = Calendar.getInstance();
    public ApiRepository apiClient = new ApiRepository();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_in_ui;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitButton = findViewById(R.id.btnSubmit);
        bankDetailLayout = findViewById(R.id.llBankDetail);
        amountEdit = findViewById(R.id.edBankInAmount);
        bankCodeEdit = findViewById(R.id.edBankInCode);

        // The prefix check reads the first two characters, so the stored number needs at least
        // two.
        String MSISDN = SessionPrefs.getMsisdn();

        // drop the leading "6" of the country code to get the local number
        if (MSISDN.substring(0, 2).equalsIgnoreCase("60")) {
            // E.g. "60123456789" becomes "0123456789", while a number already starting "0" is kept
            // as is.
            MSISDN = MSISDN.substring(1, MSISDN.length());
        }
        bankCodeEdit.setText(MSISDN);

        bankGrid = findViewById(R.id.gvBank);
        bankGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        account1Text = findViewById(R.id.account1);
        account2Text = findViewById(R.id.account2);
        account3Text = findViewById(R.id.account3);
        companyNameText = findViewById(R.id.companyName);
        dateEdit = findViewById(R.id.edBankInDate);
        timeEdit = findViewById(R.id.edBankInTime);
        // Defaults the date to today, e.g. "0503" on 5 March.
        dateEdit.setText(dateFormat.format(new Date()));

        // The picker opens on the calendar field's date and writes the chosen day back through
        // dateSetListener.
        dateEdit.setOnClickListener(v -> new DatePickerDialog(context, dateSetListener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        String timeStamp = "";

        // A fresh instance so the time is taken now: 9:07 pm gives "2107", hours then minutes,
        // each zero-padded to two digits.
        calendar = Calendar.getInstance();
        timeStamp = String.format("%02d%02d", calendar
                .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        timeEdit.setText(timeStamp);

        if (SettingsUtil.shouldHideDetail()) {
            bankDetailLayout.setVisibility(View.GONE);
        }

        // Only the myprepaid2u system starts a ServerConnectTask from this screen; other systems
        // skip it.
        if (SessionPrefs.getSystemName().equalsIgnoreCase("myprepaid2u")) {
            new ServerConnectTask(BankInUI.this, SessionPrefs.getSystemName()).execute();
        }
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty reference field is passed as an empty string rather than null.
                String proofCustom;
                if (TextUtils.isEmpty(bankCodeEdit.getText())) {
                    proofCustom = "";
                } else {
                    proofCustom = bankCodeEdit.getText().toString();
                }

                // Fields are checked in the order amount, date, time; only the first empty one
                // gets an error, and nothing is submitted until all three have text.
                if (TextUtils.isEmpty(amountEdit.getText())) {
                    amountEdit.setError("Please Insert Amount");
                } else if (TextUtils.isEmpty(dateEdit.getText())) {
                    dateEdit.setError("Please Insert Date");
                } else if (TextUtils.isEmpty(timeEdit.getText())) {
                    timeEdit.setError("Please Insert Time");
                } else {
                    String amount = amountEdit.getText().toString();
                    String date = dateEdit.getText().toString();
                    String time = timeEdit.getText().toString();
                    new BankInSubmitTask(BankInUI.this, selectedBank, amount, date, time, proofCustom).execute();
                }
            }
        });

        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount1())) {
            // Each line reads bank name, then account number: name "MBB" with account "1234" shows
            // "MBB - 1234". With no prefs the name part is empty.
            account1Text.setText((SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank1", "") : "") + " - " + SessionPrefs.getBankAccount1());
        }
        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount2())) {
            account2Text.setText((SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank2", "") : "") + " - " + SessionPrefs.getBankAccount2());
        }
        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount3())) {
            account3Text.setText((SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank3", "") : "") + " - " + SessionPrefs.getBankAccount3());
        }
        if (SettingsUtil.hasValue(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("accountName", "") : "")) {
            companyNameText.setText(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("accountName", "") : "");
        }

        bankGrid = findViewById(R.id.gvBank);
        bankNames = new ArrayList<>();

        // Grid entries follow the accounts that have a value, in order 1 to 3, so they match the
        // account lines shown above.
        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount1()) &&
                SessionPrefs.getBankAccount1().length() > 0) {
            bankNames.add(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank1", "") : "");
        }
        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount2()) &&
                SessionPrefs.getBankAccount2().length() > 0) {
            bankNames.add(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank2", "") : "");
        }
        if (SettingsUtil.hasValue(SessionPrefs.getBankAccount3()) &&
                SessionPrefs.getBankAccount3().length() > 0) {
            bankNames.add(SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("bank3", "") : "");
        }

        // With no account configured, the grid falls back to three fixed bank codes.
        if (bankNames.size() == 0) {
            bankNames.add("MBB");
            bankNames.add("CIMB");
            bankNames.add("PBB");
        }

        selectedBank = bankNames.get(0);
        bankAdapter = new BankNameAdapter(context, bankNames);
        bankGrid.setAdapter(bankAdapter);

        bankGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position on the adapter and notifying it redraws the grid with the
                // new item marked; selectedBank is updated to match.
                bankAdapter.selectedPosition = position;
                bankAdapter.notifyDataSetChanged();
                selectedBank = bankNames.get(position);
            }
        });
    }

    /**
     * Builds an error dialog with the given message, whose OK button is wired to
     * BankInCancelListener for this screen; the caller must show it.
     */
    public static AlertDialog buildAlertDialog(BankInUI ui, String errorMessage) {
        return SpanHelper.withMessage(new AlertDialog.Builder(new ContextThemeWrapper(ui.context, R.style
                .AlertDialogCustom)), errorMessage, false).setPositiveButton(R.string.title_ok, new BankInCancelListener(ui)).create();
    }

    /**
     * Stores the picked year, month and day in the shared calendar, then rewrites the date field;
     * the month index is zero-based, as the picker gives it.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLable();
        }

    };

    /**
     * Uses the same ddMM pattern as the initial date, with the US locale so the digits are ASCII.
     */
    private void updateLable() {
        String myFormat = "ddMM";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateEdit.setText(sdf.format(calendar.getTime()));
    }
}
