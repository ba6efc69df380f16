/*
 * Runs a multi-step checkout screen: choose or add a delivery address, review the product and
 * price, then submit the order. initData reads product and phone details from the launching
 * intent, and refreshAddresses loads the saved addresses, showing only the first. The listeners
 * wired in initViews move the flipper forward and copy that first address into the confirmation
 * views. On checkout they build a comma-joined shipping string, a signature from the request token
 * and a random transaction id, then pass them to PaymentRepository with a callback bound to this
 * screen. Steps share state through public fields such as addressList, priceTag and newAddress.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.AddressObj;

import app.network.PaymentRepository;
import app.util.ProductImageHelper;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import app.util.ViewFlipperHelper;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.ExitDialogListener;
import app.ui.listeners.PaymentProcessDialogListener;
import app.ui.listeners.PaymentResponseCallback;
import app.ui.listeners.RemoveAddressConfirmListener;
import app.util.SpanHelper;
import my.srs.topup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 结账流程核心页面V2
 */
public class PaymentProcessV2UI extends BaseSrsActivity {

    public static final int NO_OP_CODE = 0;

    public ImageView imgStep2;
    public ImageView imgStep3;
    public View stepLine1;
    public View stepLine2;
    public ImageView iconRemoveAddress;
    public Button btnNext;
    public Button btnCancel;
    public Button btnBackToHome;


    public LinearLayout layoutAddAddress;
    public TextView tvAddName;
    public TextView tvAddMobile;
    public TextView tvAddAddress;
    public TextView tvAddAddress1;
    public TextView tvAddAddress2;
    public TextView tvAddEmail;


    public ImageView imgCProduct1; //产品图片
    public TextView tvRemark;
    public TextView tvTotalPrice1;
    public TextView tvCPrice1;

    public TextView tvConfirmName;
    public TextView tvConfirmMobile;
    public TextView tvConfirmAddress;
    public TextView tvConfirmAddress1;
    public TextView tvConfirmAddress2;
    public TextView tvConfirmEmail;

    public Button btnProcessCheckOut1;
    public Button btnCheckOutCancel1;


    /**
     * Stays empty until initData reads the "msisdn" extra; it is shown in tvRemark, starts
     * orderSummary and is passed as the first two arguments of submitOrder.
     */
    public String mobileNumber = "";
    public String shippingDetails;
    /**
     * Set on each checkout press to the mobile number, a comma and the price tag, e.g.
     * "0123456789" and "RM10" give "0123456789,RM10".
     */
    public String orderSummary = "";

    public ViewFlipperHelper viewFlipperHelper;

    public String productId;
    /**
     * requestSignature and transactionId are rebuilt on every checkout press, so pressing twice
     * submits twice with two different transaction ids.
     */
    public String mCategory, requestSignature, transactionId;

    /**
     * Besides being shown in tvCPrice1 on the next step, this is compared with the printer names
     * to choose the product image.
     */
    public String priceTag;//展示的金额
    public String productPrice;//产品价Price

    public LinearLayout addressLayout;
    public BottomSheetDialog addAddressBottomSheet;

    /**
     * One instance is reused and filled in by the add-address sheet; refreshAddresses takes a
     * non-empty name as the sign that an address was entered.
     */
    public AddressObj newAddress = new AddressObj();
    public List<AddressObj> addressList = new ArrayList<>();

    /**
     * Wraps the screen in the custom alert theme; YES hands the choice to ExitDialogListener,
     * while the cancel button has no listener and only closes the dialog. Both checkout cancel
     * buttons show this dialog.
     */
    public static AlertDialog buildConfirmDialog(PaymentProcessV2UI ui, String message) {
        return SpanHelper.buildDialog(new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom)),
                message, false).setPositiveButton("YES", new ExitDialogListener(ui))
                .setNegativeButton(ui.getString(R.string.cancel), null).create();
    }

    /** The result dialogs need nothing done on their buttons. */
    public class ButtonListener extends NoOpButtonListener {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_process_v2_ui;
    }


    @Override
    public void initData() {
        // Runs before the extras are read so the action bar title matches the flipper's current
        // child, normally index 0.
        updateTitle();
        // getExtras is used without a null check, so the launching intent must carry extras. This
        // method also reads tvRemark, viewFlipper and addressLayout, which initViews assigns, so
        // initViews has to run first.
        final Bundle extras = getIntent().getExtras();

        mCategory = extras.getString("mCategory");

        // A missing or empty category becomes "" so ProductImageHelper later receives a non-null
        // category.
        if (TextUtils.isEmpty(mCategory))
            mCategory = "";
        // title is inherited; on the next step it is the image name for any product that is not
        // one of the printers.
        title = extras.getString("Name");
        productId = extras.getString("sProductID");
        priceTag = extras.getString("dPriceTag");
        productPrice = extras.getString("dProductPrice");

        mobileNumber = extras.getString("msisdn");
        tvRemark.setText(mobileNumber);
        // Called after mobileNumber is set, so the address section reflects storage as the screen
        // opens.
        refreshAddresses();
    }


    /**
     * Hides the address section, then, if newAddress has a name and is absent from the stored list
     * (equality as AddressObj defines it), saves a list holding only newAddress in place of the
     * stored one. It then re-reads storage and shows the first entry. Example: stored [A], user
     * adds B, B is not found, so [B] is saved and B's details are shown.
     */
    public void refreshAddresses() {

        addressLayout.setVisibility(View.GONE);

        ArrayList<AddressObj> tempList = new ArrayList<>();
        addressList = SessionPrefs.getAddressList();

        if (!TextUtils.isEmpty(newAddress.getName())) {
            addressLayout.setVisibility(View.VISIBLE);
            if (addressList == null || !addressList.contains(newAddress)) {
                tempList.add(newAddress);
                SessionPrefs.saveAddressList(tempList);
            }
        }

        // Read again because the save above may have replaced the stored list.
        addressList = SessionPrefs.getAddressList();
        if (addressList != null && addressList.size() > 0) {
            addressLayout.setVisibility(View.VISIBLE);
            tvAddName.setText(addressList.get(0).getName());
            tvAddMobile.setText(addressList.get(0).getMobileNumber());
            tvAddAddress.setText(addressList.get(0).getAddress1());
            tvAddAddress1.setText(addressList.get(0).getAddress2());
            // Zip code and state share one line joined by a space, e.g. "50000" and "Selangor"
            // give "50000 Selangor".
            tvAddAddress2.setText(addressList.get(0).getPasscode() + " " + addressList.get(0).getState());
            tvAddEmail.setText(addressList.get(0).getEmailAddess());
        }
    }


    /**
     * Maps flipper indexes 0 to 3 to step titles; any other index leaves the current title
     * unchanged, so it must be called after each flipper move.
     */
    public void updateTitle() {
        int currentStep = viewFlipper.getDisplayedChild();

        if (currentStep == 0)
            getSupportActionBar().setTitle("Delivery Address");
        if (currentStep == 1)
            getSupportActionBar().setTitle("Shipping");
        if (currentStep == 2)
            getSupportActionBar().setTitle("Confirmation");
        if (currentStep == 3)
            getSupportActionBar().setTitle("Payment Confirmation");
    }

    @Override
    public void initViews() {
        // context is inherited and used later by the listeners to build the bottom sheet and read
        // colours.
        context = this;
        //default title
        getSupportActionBar().setTitle(getString(R.string.deliveryaddress));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgCProduct1 = (ImageView) findViewById(R.id.imgCProduct1);
        tvTotalPrice1 = (TextView) findViewById(R.id.tvTotalPrice1);
        loadingCard = (CardView) findViewById(R.id.cvLoading);
        ImageView imgStep1 = (ImageView) findViewById(R.id.imgStep1);
        imgStep2 = (ImageView) findViewById(R.id.imgStep2);
        imgStep3 = (ImageView) findViewById(R.id.imgStep3);
        iconRemoveAddress =(ImageView) findViewById(R.id.imgRemovedAdd);
        stepLine1 = (View) findViewById(R.id.stepline1);
        stepLine2 = (View) findViewById(R.id.stepline2);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        Button btnProcessCheckOut = (Button) findViewById(R.id.btnProcessCheckOut);
        Button btnCheckOutCancel = (Button) findViewById(R.id.btnCheckOutCancel);

        btnBackToHome = (Button) findViewById(R.id.btnBackTOHome);
        // Closes this screen and returns to whatever screen lies below it in the back stack.
        btnBackToHome.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                finish();
            }
        });


        //remove address
        iconRemoveAddress.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // The dialog cannot be dismissed by tapping outside,
                                                    // so the user must choose; OK passes control to
                                                    // RemoveAddressConfirmListener and cancel to
                                                    // PaymentProcessDialogListener.
                                                    PaymentProcessV2UI ui = PaymentProcessV2UI.this;
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom));
                                                    builder.setTitle(ui.getString(R.string.app_name))
                                                            .setMessage("Remove the address?")
                                                            .setCancelable(false)
                                                            .setNegativeButton(R.string.title_cancel, new PaymentProcessDialogListener(ui))
                                                            .setPositiveButton(R.string.title_ok, new RemoveAddressConfirmListener(ui)).create().show();
                                                }
                                            }
        );

        tvConfirmName = (TextView) findViewById(R.id.tvCUserName);
        tvConfirmMobile = (TextView) findViewById(R.id.tvCMobileNumber);
        tvConfirmAddress = (TextView) findViewById(R.id.tvCAddress);
        tvConfirmAddress1 = (TextView) findViewById(R.id.tvCAddress1);
        tvConfirmAddress2 = (TextView) findViewById(R.id.tvCAddress2);
        tvConfirmEmail = (TextView) findViewById(R.id.tvCEmaillAddress);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        TextView tvOtherParam = (TextView) findViewById(R.id.tvOtherParam);
        tvCPrice1 = (TextView) findViewById(R.id.tvCPrice1);
        // btnNext later replaces this text with priceTag.
        tvCPrice1.setText(productPrice);
        tvAddName = (TextView) findViewById(R.id.tvAddUserName);
        tvAddMobile = (TextView) findViewById(R.id.tvAddMobileNumber);
        tvAddMobile = (TextView) findViewById(R.id.tvAddMobileNumber);
        tvAddAddress = (TextView) findViewById(R.id.tvAddAddress);
        tvAddAddress1 = (TextView) findViewById(R.id.tvAddAddress1);
        tvAddAddress2 = (TextView) findViewById(R.id.tvAddAddress2);
        tvAddEmail = (TextView) findViewById(R.id.tvEmaillAddress);
        viewFlipper = (ViewFlipper) findViewById(R.id.productViewFlipper);
        // The helper provides the horizontal "next" transition that btnNext uses to advance the
        // steps.
        viewFlipperHelper = new ViewFlipperHelper(viewFlipper);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PaymentProcessV2UI ui = PaymentProcessV2UI.this;
                // Only asks; whether the screen closes is decided by ExitDialogListener on YES.
                buildConfirmDialog(ui, ui.getString(R.string.canceltx)).show();
            }
        });

        addressLayout = (LinearLayout) findViewById(R.id.lladdress);
        layoutAddAddress = (LinearLayout) findViewById(R.id.lladdaddress);
        layoutAddAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new sheet is built on every tap and kept in a field so the inner Cancel and
                // Add listeners can dismiss it.
                addAddressBottomSheet = new BottomSheetDialog(context);
                addAddressBottomSheet.setContentView(R.layout.view_bottomsheetdialog_add_address);
                Button btnBSCancel = (Button) addAddressBottomSheet.findViewById(R.id.btnBSCancel);
                Button btnBSAddAddress = (Button) addAddressBottomSheet.findViewById(R.id.btnBSAddAddress);
                final TextView edName = (TextView) addAddressBottomSheet.findViewById(R.id.edName);
                final TextView edAddress1 = (TextView) addAddressBottomSheet.findViewById(R.id.edAddress1);
                final TextView edAddress2 = (TextView) addAddressBottomSheet.findViewById(R.id.edAddress2);
                final TextView edZipCode = (TextView) addAddressBottomSheet.findViewById(R.id.edZipCode);
                final TextView edState = (TextView) addAddressBottomSheet.findViewById(R.id.edState);
                final TextView edPhoneNumber = (TextView) addAddressBottomSheet.findViewById(R.id.edPhonenumber);
                final TextView edEmail = (TextView) addAddressBottomSheet.findViewById(R.id.edEmail);

                btnBSCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addAddressBottomSheet.dismiss();
                    }
                });

                btnBSAddAddress.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fields are checked in order name, address 1, address 2, zip, state,
                        // phone, email; the first empty one gets focus and an error, so only one
                        // error shows per press.
                        TextView errorView;
                        String error;
                        if (TextUtils.isEmpty(edName.getText())) {
                            edName.requestFocus();
                            errorView = edName;
                            error = "Please insert name";
                        } else if (TextUtils.isEmpty(edAddress1.getText())) {
                            edAddress1.requestFocus();
                            errorView = edAddress1;
                            error = "Please insert Address1";
                        } else if (TextUtils.isEmpty(edAddress2.getText())) {
                            edAddress2.requestFocus();
                            errorView = edAddress2;
                            error = "Please insert Address2";
                        } else if (TextUtils.isEmpty(edZipCode.getText())) {
                            edZipCode.requestFocus();
                            errorView = edZipCode;
                            error = "Please insert ZipCode";
                        } else if (TextUtils.isEmpty(edState.getText())) {
                            edState.requestFocus();
                            errorView = edState;
                            error = "Please insert State";
                        } else {
                            // The phone checks return straight away instead of using errorView.
                            // Only length is checked: "012345678" (9 characters) is rejected,
                            // while "0123456789" passes.
                            if (TextUtils.isEmpty(edPhoneNumber.getText())) {
                                edPhoneNumber.requestFocus();
                                edPhoneNumber.setError("Please insert Phone Number");
                                return;
                            } else if (edPhoneNumber.getText().length() < 10) {
                                edPhoneNumber.requestFocus();
                                edPhoneNumber.setError("Invalid Mobile Length");
                                return;
                            }
                            // Only when the email is also filled are all fields copied into
                            // newAddress; refreshAddresses then saves and shows it, and the sheet
                            // closes.
                            if (!TextUtils.isEmpty(edEmail.getText())) {
                                try {
                                    newAddress.setName(edName.getText().toString());
                                    newAddress.setAddress1(edAddress1.getText().toString());
                                    newAddress.setAddress2(edAddress2.getText().toString());
                                    newAddress.setPasscode(edZipCode.getText().toString());
                                    newAddress.setState(edState.getText().toString());
                                    newAddress.setEmailAddess(edEmail.getText().toString());
                                    newAddress.setMobileNumber(edPhoneNumber.getText().toString());
                                    refreshAddresses();
                                    addAddressBottomSheet.dismiss();
                                } catch (Exception e) {
                                }
                                // Returns so the email-missing error below is skipped after a
                                // successful add.
                                return;
                            }
                            // Reached only when every field but the email is filled.
                            edEmail.requestFocus();
                            errorView = edEmail;
                            error = "Please insert Email Address";
                        }
                        // Each branch that reaches here has set both errorView and error.
                        errorView.setError(error);
                    }
                });
                addAddressBottomSheet.setCancelable(true);
                addAddressBottomSheet.show();
            }
        });

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the first connector and the step-2 icon active before any address check,
                // so these visuals change even when the flipper cannot advance.
                stepLine1.setBackgroundColor(context.getResources().getColor(R.color.primary));
                imgStep2.setImageDrawable(getResources().getDrawable(R.drawable.button_step2_active));
                // The confirmation view shows priceTag as the item price and productPrice as the
                // total.
                tvCPrice1.setText(priceTag);
                tvTotalPrice1.setText(productPrice);
                // printer products use the price tag to pick their image
                String imageName;
                // Compared case-insensitively: a tag of "RM120 BigPrinter" uses the tag as image
                // name, while any other tag uses the product title.
                if (!priceTag.equalsIgnoreCase("SRS.BTPrinter")
                        && !priceTag.equalsIgnoreCase("rm120 bigprinter")
                        && !priceTag.equalsIgnoreCase("rm160 mobileprinter")) {
                    imageName = title;
                } else {
                    imageName = priceTag;
                }
                imgCProduct1.setImageResource(ProductImageHelper.getImageResource(imageName, mCategory, context));
                // With no saved address the click stays on the current step; the flipper advances
                // only when at least one address exists, and then shows the first.
                if (addressList != null && addressList.size() > 0) {
                    tvConfirmName.setText(addressList.get(0).getName());
                    tvConfirmMobile.setText(addressList.get(0).getMobileNumber());
                    tvConfirmAddress.setText(addressList.get(0).getAddress1());
                    tvConfirmAddress1.setText(addressList.get(0).getAddress2());
                    tvConfirmAddress2.setText(addressList.get(0).getPasscode() + " "
                            + addressList.get(0).getState());
                    tvConfirmEmail.setText(addressList.get(0).getEmailAddess());
                    // Advances first, then updateTitle reads the new child, e.g. moving from 0 to
                    // 1 sets "Shipping".
                    viewFlipperHelper.showNextHorizontal();
                    updateTitle();
                }
            }
        });

        btnProcessCheckOut1 = (Button) findViewById(R.id.btnProcessCheckOut1);
        btnProcessCheckOut1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderSummary = mobileNumber + "," + priceTag;
                // Joins the first address as name,address1,address2,zip state,mobile,email, with
                // zip and state separated by a space and the rest by commas.
                shippingDetails = addressList.get(0).getName() + "," + addressList.get(0).getAddress1() + ","
                        + addressList.get(0).getAddress2() + "," + addressList.get(0).getPasscode() + " "
                        + addressList.get(0).getState() + "," + addressList.get(0).getMobileNumber() + ","
                        + addressList.get(0).getEmailAddess();
                // requestToken is inherited and fetched fresh on each press.
                requestToken = SettingsUtil.getRequestToken();
                StringBuilder builder = new StringBuilder();
                // The signature is built by SpanHelper from a fixed key followed by the request
                // token.
                SpanHelper.appendKey(builder, "SIGNATURE_KEY_PLACEHOLDER");
                requestSignature = SpanHelper.appendAndToString(builder, requestToken);
                // A new random UUID per press gives each submission its own transaction id.
                transactionId = UUID.randomUUID().toString();
                // The repository is also stored in the inherited helper field and is built with
                // the app-wide executor and main-thread handler from SRSApp.
                PaymentRepository repository = helper = new PaymentRepository(SRSApp.executor, SRSApp.mainHandler);
                // mobileNumber fills both of the first two arguments and the two arguments after
                // the signature are empty strings; the outcome is delivered to
                // PaymentResponseCallback bound to this screen.
                repository.submitOrder(mobileNumber, mobileNumber, productPrice, productId, shippingDetails,
                        transactionId, orderSummary, requestToken, requestSignature, "", "",
                        new PaymentResponseCallback(PaymentProcessV2UI.this));
            }
        });

        btnCheckOutCancel1 = (Button) findViewById(R.id.btnCheckOutCancel1);
        btnCheckOutCancel1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PaymentProcessV2UI ui = PaymentProcessV2UI.this;
                // Shows the same cancel-transaction confirmation as btnCancel, so both cancel
                // paths end in ExitDialogListener.
                buildConfirmDialog(ui, ui.getString(R.string.canceltx)).show();
            }
        });
    }


}
