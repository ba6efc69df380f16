/*
 * Runs a purchase form for a swab test package: the launching intent's extras supply the product
 * name and the package list, the user picks a postcode and a package and enters a mobile number,
 * and a confirmed choice is sent as a payment request. initViews binds the views and reads the
 * extras into fields, and initData then builds both pickers from them, so it relies on context and
 * denominationDescriptions already being set. purchaseCovidTest checks the inputs and opens a
 * confirm dialog whose positive button builds the request ids and calls
 * PaymentRepository.requestInput with a CovidTestCallback. DialogClickListener closes the screen
 * only when responseStatus matches the success code.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.ProductInfo;

import app.srs.ui.AppConfig;
import app.network.PaymentRepository;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.CovidTestCallback;
import app.util.DialogHelper;
import app.util.SettingsUtil;

import my.srs.topup.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class CovidTestUI extends BaseSrsActivity {
    public AutoCompleteTextView postcodeField, packageField;
    public TextView mobileNoField;
    public String mobileNo;
    public String transactionId;
    public String denomination, denominationDescription;
    /**
     * Matched to denominationDescriptions by position: the description at index i is the label for
     * the denomination at index i, and every lookup here goes from a description's index into this
     * list.
     */
    public List<String> denominations;
    public List<String> denominationDescriptions = new ArrayList<>();
    /**
     * Set when a drop-down item is clicked and set again during validation, so the value sent is
     * the one for the text in the package field at confirm time.
     */
    public String selectedDenomination;
    /**
     * Both stay 0 unless the MaxLen or MinLen extra is present.
     */
    public int maxLength = 0;
    public int minLength = 0;

    public CollapsingToolbarLayout collapsingToolbar;
    public String productName;
    public String packageName;
    public String postcode;
    public String mCategory;
    public String methodName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_covid_test_ui;
    }

    @Override
    public void initViews() {
        // Kept in the inherited context field because initData's adapters and the confirm dialog
        // are built with it.
        context = this;
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Covid Swab Test");
        toolbar.setTitleTextColor(getResources().getColor(R.color.solid_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.solid_white));

        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        final TextView tvDescr = (TextView) findViewById(R.id.tvDescr);
        postcodeField = (AutoCompleteTextView) findViewById(R.id.acState);
        packageField = (AutoCompleteTextView) findViewById(R.id.acPackage);
        mobileNoField = (TextView) findViewById(R.id.edMobileNo);
        Button btnConfirm = findViewById(R.id.btnConfirm);

        loadingCard = (CardView) findViewById(R.id.cvLoading);

        Bundle bundle = getIntent().getExtras();
        // A missing or empty category extra becomes the empty string, so later reads never see
        // null.
        mCategory = bundle.getString("mCategory");
        if (TextUtils.isEmpty(mCategory))
            mCategory = "";

        denomination = bundle.getString("Denomination");
        denominationDescription = bundle.getString("DenominationDescription");
        denominations = SettingsUtil.splitToList(denomination);
        // Without a description extra this list stays empty, and the package picker has nothing to
        // list.
        if (SettingsUtil.hasValue(denominationDescription))
            denominationDescriptions = SettingsUtil.splitToList(denominationDescription);

        String str = bundle.getString("Name");
        productName = str;
        // Replaces the fixed "Covid Swab Test" title set above with the product name from the
        // extras.
        getSupportActionBar().setTitle(str);
        str = bundle.getString("MaxLen");
        if (str != null)
        {
            // Integer.parseInt throws NumberFormatException if the extra is not a whole number.
            maxLength = Integer.parseInt(str);
        }
        str = bundle.getString("MinLen");
        if (str != null)
        {
            minLength = Integer.parseInt(str);
        }
    }

    /**
     * Validates postcode, then package, then mobile number. Each check sits in the else branch of
     * the one before, so only the first failing field gets an error and focus. For example, a
     * one-character postcode stops validation there, and the package is not looked at. The dialog
     * appears only when all three pass.
     */
    public void purchaseCovidTest(View v)
    {
        int ready = 1;
        postcodeField.setError(null);
        // Any text of two or more characters is accepted; it does not have to be one of the listed
        // postcodes.
        if (postcodeField.getText().length() < 2) {

            postcodeField.requestFocus();
            postcodeField.setError("Please select Postcode");
            ready = 0;
        }
        else
        {
            postcode = postcodeField.getText().toString();
            packageField.setError(null);
            // The package named in the field, picked or typed, gives the denomination sent.
            int packageIndex = denominationDescriptions.indexOf(packageField.getText().toString());
            if (packageIndex < 0) {
                packageField.requestFocus();
                packageField.setError("Please select Package");
                ready = 0;
            }
            else
            {
                packageName = packageField.getText().toString();
                // packageIndex is valid here because indexOf found it in denominationDescriptions,
                // and the two lists are matched by position.
                selectedDenomination = denominations.get(packageIndex);
                mobileNoField.setError(null);
                if (mobileNoField.getText().length() < 2) {
                    mobileNoField.requestFocus();
                    mobileNoField.setError("Please enter Mobile number");
                    ready = 0;
                }
                else
                    mobileNo = mobileNoField.getText().toString();
            }
        }

        if (ready == 0)
            return;

        // The positive button triggers PurchaseConfirmListener.onPositive. Cancel leaves the form
        // as it is.
        new DialogHelper(context, new PurchaseConfirmListener()).showDialog(productName,
                "Confirm purchase!\n" + packageName,
                "Comfirm", "Cancel");
    }

    /**
     * Sends the purchase when the user confirms, using the fields that purchaseCovidTest has just
     * filled in.
     */
    public class PurchaseConfirmListener implements DialogHelper.DialogListener {

        @Override
        public void onPositive() {
            // For mobile 0123456789 and postcode 50000 this gives "HP:0123456789,P:50000".
            String values = "HP:" + mobileNo + ",P:" + postcode;
            List<ProductInfo> productInfoList = SettingsUtil.productInfoList;
            // One fresh UUID serves as the request id, the transaction id and the suffix of the
            // auth token, so every confirm sends a new, matching set.
            requestId = UUID.randomUUID().toString();
            // Auth token is a fixed prefix followed by the request id
            StringBuilder sb = new StringBuilder();
            sb.append("YOUR_AUTH_PREFIX");
            authToken = sb.append(requestId).toString();
            transactionId = requestId;

            // A new repository is created on every confirm, using the app-wide executor and
            // main-thread handler.
            helper = new PaymentRepository(SRSApp.executor, SRSApp.mainHandler);

            // selectedDenomination is the denomination of the package named at confirm.
            helper.requestInput(mobileNo, mobileNo, selectedDenomination, productName, packageName, transactionId, values, requestId, authToken, "", "", new CovidTestCallback(CovidTestUI.this));
        }

        /**
         * No alternative action is offered, so this does nothing.
         */
        @Override
        public void onAlternative() {

        }

        /**
         * Declining leaves the form filled in, so the user can change it and try again.
         */
        @Override
        public void onNegative() {

        }
    }

    /**
     * Must run after initViews, because it reads context, postcodeField, packageField,
     * denominations and denominationDescriptions.
     */
    @Override
    public void initData() {
        // Postcodes offered in the picker
        Integer[] source = { 50000,
50050,
50088,
50100,
50150,
50200,
50250,
50300,
50350,
50400,
50450,
50460,
50470,
50480,
50490,
50500,
50502,
50504,
50505,
50506,
50507,
50508,
50512,
50514,
50515,
50519,
50528,
50529,
50530,
50532,
50534,
50536,
50540,
50544,
50546,
50548,
50550,
50551,
50552,
50554,
50556,
50560,
50562,
50564,
50566,
50568,
50572,
50576,
50578,
50580,
50582,
50586,
50588,
50590,
50592,
50594,
50596,
50598,
50599,
50600,
50603,
50604,
50605,
50608,
50609,
50610,
50612,
50614,
50620,
50621,
50622,
50623,
50626,
50632,
50634,
50636,
50638,
50640,
50642,
50644,
50646,
50648,
50650,
50652,
50653,
50656,
50658,
50660,
50661,
50662,
50664,
50666,
50668,
50670,
50672,
50673,
50676,
50677,
50678,
50680,
50682,
50684,
50688,
50694,
50700,
50702,
50704,
50706,
50708,
50710,
50712,
50714,
50716,
50718,
50720,
50722,
50724,
50726,
50728,
50730,
50732,
50734,
50736,
50738,
50740,
50742,
50744,
50746,
50748,
50750,
50752,
50754,
50758,
50760,
50762,
50764,
50766,
50768,
50770,
50772,
50774,
50776,
50778,
50780,
50782,
50784,
50786,
50788,
50790,
50792,
50794,
50796,
50798,
50800,
50802,
50804,
50806,
50808,
50810,
50812,
50814,
50816,
50818,
50901,
50902,
50903,
50904,
50906,
50907,
50908,
50909,
50910,
50911,
50912,
50913,
50914,
50915,
50916,
50917,
50918,
50919,
50920,
50921,
50922,
50923,
50924,
50925,
50926,
50927,
50928,
50929,
50930,
50931,
50932,
50933,
50934,
50935,
50936,
50937,
50938,
50939,
50940,
50941,
50942,
50943,
50944,
50945,
50946,
50947,
50948,
50949,
50950,
50988,
50989,
50990,
51000,
51100,
51200,
51700,
51990,
52000,
52100,
52200,
53000,
53100,
53200,
53300,
53300,
53700,
53800,
53990,
54000,
54100,
54200,
55000,
55100,
55200,
55300,
55700,
55710,
55720,
55900,
55902,
55904,
55906,
55908,
55910,
55912,
55914,
55916,
55918,
55920,
55922,
55924,
55926,
55928,
55930,
55932,
55934,
55990,
56000,
56000,
56100,
56100,
57000,
57100,
57700,
57990,
58000,
58100,
58200,
58700,
58990,
59000,
59100,
59200,
59700,
59800,
59990,
60000,
68100
         ,
40000
         ,
40100
         ,
40150
         ,
40160
         ,
40170
         ,
40200
         ,
40300
         ,
40400
         ,
40450
         ,
40460
         ,
40470
         ,
40500
         ,
40502
         ,
40503
         ,
40505
         ,
40512
         ,
40517
         ,
40520
         ,
40529
         ,
40542
         ,
40548
         ,
40550
         ,
40551
         ,
40560
         ,
40564
         ,
40570
         ,
40572
         ,
40576
         ,
40578
         ,
40582
         ,
40590
         ,
40592
         ,
40594
         ,
40596
         ,
40598
         ,
40604
         ,
40607
         ,
40610
         ,
40612
         ,
40620
         ,
40622
         ,
40626
         ,
40632
         ,
40646
         ,
40648
         ,
40660
         ,
40670
         ,
40672
         ,
40673
         ,
40674
         ,
40675
         ,
40676
         ,
40680
         ,
40690
         ,
40700
         ,
40702
         ,
40704
         ,
40706
         ,
40708
         ,
40710
         ,
40712
         ,
40714
         ,
40716
         ,
40718
         ,
40720
         ,
40722
         ,
40724
         ,
40726
         ,
40728
         ,
40730
         ,
40732
         ,
40800
         ,
40802
         ,
40804
         ,
40806
         ,
40808
         ,
40810
         ,
40990
         ,
41000
         ,
41050
         ,
41150
         ,
42300
         ,
42425
         ,
42500
         ,
42920
         ,
43200
         ,
43207
         ,
43300
         ,
43400
         ,
43650
         ,
43800
         ,
43900
         ,
44110
         ,
44300
         ,
46000
         ,
46050
         ,
46100
         ,
46150
         ,
46200
         ,
46300
         ,
46350
         ,
46400
         ,
46506
         ,
46547,
46549,
46551,
46564,
46582,
46598,
46662,
46667,
46668,
46672,
46675,
46700,
46710,
46720,
46730,
46740,
46750,
46760,
46770,
46780,
46781,
46782,
46783,
46784,
46785,
46786,
46787,
46788,
46789,
46790,
46791,
46792,
46793,
46794,
46795,
46796,
46797,
46798,
46799,
46800,
46801,
46802,
46803,
46804,
46805,
46806,
46860,
46870,
46960,
46962,
46964,
46966,
46968,
46970,
46972,
46974,
46976,
46978,
47000,
47100,
47100,
47110,
47120,
47130,
47140,
47150,
47160,
47170,
47180,
47190,
47200,
47300,
47301,
47307,
47308,
47400,
47410,
47500,
47500,
47507,
47600,
47610,
47620,
47630,
47640,
47650,
47800,
47810,
47820,
47830,
48000,
48020,
48050,
48100,
48200,
53100,
55100,
56000,
56100,
63000,
63300,
68000,
68100
};


        // The adapter holds Integer items, so each postcode is shown using its toString text.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, source);
        // Sorts by text rather than by number. Every entry is five digits long, so the order comes
        // out the same as numeric order; for example, 40000 comes before 46000 and 46000 before
        // 50000.
        adapter.sort(postcodeComparator);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postcodeField.setAdapter(adapter);

        // The package picker lists the descriptions themselves, so the text placed in the field is
        // exactly what purchaseCovidTest later looks up.
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, denominationDescriptions);
        packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        packageField.setAdapter(packageAdapter);

        packageField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts within the filtered drop-down, not the full list. The item's
                // text is therefore fetched from the adapter and looked up again in the full
                // description list to get the matching denomination.
                selectedDenomination = denominations.get(denominationDescriptions.indexOf(packageField.getAdapter().getItem(position)));
            }
        });

    }

    public void setCustomerTxId(String customerTxId) {
        // Overwrites the transaction id that onPositive set from the request id.
        transactionId = customerTxId;
    }

    /**
     * Closes the screen after the result dialog once the booking went through; otherwise the form
     * stays for another try.
     */
    public class DialogClickListener implements DialogHelper.DialogListener {
        @Override
        public void onPositive() {
            // All three buttons go through close, so whichever one is pressed, the outcome depends
            // only on the response status.
            close();
        }

        @Override
        public void onNegative() {
            close();
        }

        @Override
        public void onAlternative() {
            close();
        }

        private void close() {
            // equalsIgnoreCase is called on the config value, so a null responseStatus just
            // compares as false and the screen stays open.
            if (AppConfig.submitSuccessCode.equalsIgnoreCase(responseStatus)) {
                finish();
            }
        }
    }

    ////////////////////////////////////////////
    // Postcode Comparator
    ////////////////////////////////////////////
    public final Comparator<Integer> postcodeComparator =
            new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    // Compares the decimal text character by character. For example, 40000 against
                    // 50000 compares "4" with "5" and returns a negative number.
                    return o1.toString().compareTo(o2.toString());
                }
            };
};
