/*
 * Hosts the app's main screen: a navigation drawer, a bottom bar and a content frame whose
 * fragment is swapped by menu item id. Setup fills the drawer header from the stored session,
 * shows the home fragment, copies device and session details into a login-history record and an
 * agent record, posts both in the background and fetches the agent balance. The isLoading flag is
 * shared by refreshBalance and its callers so that a new balance request starts only when none is
 * running. Other entry points handle the share-credit dialog, a picked contact, a location
 * permission answer and payment results that arrive through onNewIntent, which are stored, sent to
 * a server and printed.
 */
package com.rt.srs.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationView;
import com.rt.srs.mobile.activity.ui.BankInListUI;
import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;
import com.rt.srs.mobile.activity.ui.PtptnUI;
import com.rt.srs.mobile.activity.ui.ReportUI;
import com.rt.srs.mobile.activity.ui.ShareCreditUI;
import com.rt.srs.mobile.object.AgentInfoObj;
import com.rt.srs.mobile.object.AgentLoginHistoryObj;
import com.rt.srs.mobile.object.CheckBalanceResponse;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.SpanHelper;
import app.util.DialogHelper;
import app.util.ReceiptFormatter;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.srs.ui.AppConfig;
import app.srs.ui.BottomNavListener;
import app.srs.ui.MainShareCreditTask;
import app.srs.ui.DismissDialogListener;
import app.srs.ui.EmptyDialogListener;
import app.srs.ui.ErrorLogListener;
import app.srs.ui.FasspayResponseListener;
import app.srs.ui.ProfitReportTask;
import app.srs.ui.JsonBodyRequest;
import app.ui.listeners.BaseSrsActivity;
import app.account.ui.AccountFragment;
import app.account.ui.CategoryFragment;
import app.account.ui.FeedbackFragment;
import app.account.ui.HomeFragment;
import app.account.ui.HomeDashboardFragment;
import app.account.ui.ClassicHomeFragment;
import app.account.ui.InsuranceFragment;
import app.account.ui.NotificationFragment;
import app.account.ui.ProductCategoryFragment;
import app.account.ui.ProductGridFragment;
import app.account.ui.ServicesRegistrationFragment;
import app.srs.mobile.core.fragments.SignupFragment;
import app.account.ui.SimPackFragment;
import app.account.ui.TopUpGridFragment;
import app.account.ui.TopUpTabsFragment;
import app.account.ui.WhatsHotFragment;
import gdsoap.ApiRepository;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.permissions.runtime.util.PermissionUtil;
import app.model.json.JsonMapper;
import app.model.json.JsonSerializer;
import app.model.json.MappingException;
import mpos.launcher.MposLauncher;
import mpos.launcher.model.PaymentRequest;
import mpos.launcher.model.RecurringOptionsMapper;
import mpos.launcher.model.TransactionResult;

import my.srs.topup.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity2 extends BaseSrsActivity implements NavigationView.OnNavigationItemSelectedListener {
    public String logTag = getClass().getName();
    public BottomNavigationView bottomNavigationView;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public Context appContext;
    public LayoutInflater layoutInflater;
    public View headerView;
    public TextView accountNameView, agentBalanceView, profitView, checkProfitView;
    public ImageView profileImageView;

    /**
     * True from a balance request's onPreExecute until its onPostExecute, so callers that test it
     * before calling refreshBalance never start a second request while one is running.
     */
    public boolean isLoading = false;
    public ProgressDialog shareProgressDialog;

    /**
     * Used only on refreshBalance's background thread to ask for the balance with the stored
     * MSISDN and password.
     */
    public ApiRepository balanceRepo = new ApiRepository();

    /**
     * Filled by loadAgentInfo and serialized with Gson by LoginHistoryUploadTask, so loadAgentInfo
     * has to run before that task starts.
     */
    public AgentLoginHistoryObj loginHistory = new AgentLoginHistoryObj();
    public AgentInfoObj agentInfo = new AgentInfoObj();

    /**
     * Set in onNewIntent to the payment reference number when the result is approved, otherwise to
     * an empty string, then copied into SRSApp.fasspayTransaction.
     */
    public String fasspayRef;
    public RequestQueue requestQueue;
    /**
     * Holds the phone number shown in the share-credit dialog; Submit overwrites it with the field
     * text just before MainShareCreditTask is started with this activity.
     */
    public String customerMsisdn;
    public String shareAmount;
    public String shareToken;
    public String shareSignature;

    /**
     * Setup order matters: the drawer header views are bound first, then the toolbar and drawer
     * toggle, then navigateTo shows the home fragment and starts the first balance refresh, then
     * the bottom bar is set up, and last the agent data is gathered and uploaded. The balance,
     * name and profit views found here are fields that refreshBalance and onResume write to later,
     * so they must be bound before either one runs.
     */
    @Override
    public void initViews() {
        this.appContext = this;
        // The status marker is the prefix S_ followed by SRSApp.appVersion; many handlers below
        // read it into locals.
        AppConfig.activeStatus = SpanHelper.startBuilder("S_").append(SRSApp.appVersion).toString();

        this.drawerLayout = (DrawerLayout) findViewById(my.srs.topup.R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(my.srs.topup.R.id.nav_view);
        // A null tint list makes the drawer show each menu icon in its own colours rather than in
        // one tint colour.
        this.navigationView.setItemIconTintList(null);
        // Marks the first drawer entry as selected, to match the home fragment that navigateTo
        // opens below.
        this.navigationView.getMenu().getItem(0).setChecked(true);
        this.navigationView.setNavigationItemSelectedListener(this);
        // Header view 0 is the layout that holds the balance, profile image, account name, profit
        // and check-profit views found below.
        this.headerView = this.navigationView.getHeaderView(0);

        this.agentBalanceView = headerView.findViewById(R.id.tvAgentBal);
        this.profileImageView = headerView.findViewById(R.id.imageView);
        this.accountNameView = headerView.findViewById(R.id.tvAccountName);
        this.accountNameView.setText(SessionPrefs.getMsisdn());
        this.profitView = headerView.findViewById(R.id.tvProfit);

        this.checkProfitView = headerView.findViewById(R.id.tvCheckProfit);
        checkProfitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(appContext, ReportUI.class));
            }
        });

        // A tap on the balance text starts a new request only when none is in flight; while one
        // runs the text reads "Updating...".
        this.agentBalanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading == false) {
                    refreshBalance();
                }
            }
        });
        // Any failure while setting up the toolbar or drawer toggle is caught, so setup still goes
        // on to show the home fragment.
        try {
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            // The title joins the app name and the upper-cased server key, for example a key of
            // "prod" gives "<app name> - PROD".
            setTitle(getString(R.string.app_name) + " - " + SessionPrefs.getServerKey().toUpperCase());
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, my.srs.topup.R.string.navigation_drawer_open, my.srs.topup.R.string.navigation_drawer_close);
            this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
            // syncState makes the toolbar's drawer icon match the drawer's current open or closed
            // state.
            actionBarDrawerToggle.syncState();
        } catch (Throwable t) {
            String msg = t.getMessage();
            String status = AppConfig.activeStatus;
        }
        navigateTo(R.id.nav_home);

        /* Bottom Navigation */
        this.bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        // Labels are shown on every bottom item, not only on the selected one.
        this.bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.bottomNavigationView.getChildAt(0);
        try {
            // Reflection on the menu view's private mShiftingMode field; if the field does not
            // exist, NoSuchFieldException jumps to the empty catch and the loop over the items
            // below is skipped too.
            Field shiftingModeField = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingModeField.setAccessible(true);
            shiftingModeField.setBoolean(menuView, false);
            shiftingModeField.setAccessible(false);

            // Each item is set to non-shifting and then given its own checked state again so that
            // it redraws in the new mode.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                itemView.setShifting(false);

                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        // Bottom bar taps are handled by BottomNavListener, which is given this activity.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        Menu bottomNavigationMenu = bottomNavigationView.getMenu();
        MenuItem menuItem = bottomNavigationMenu.findItem(R.id.action_btnHome);
        menuItem.setIcon(my.srs.topup.R.drawable.ic_home);

        // loadAgentInfo fills loginHistory and agentInfo before the upload task serializes them;
        // an exception from either step is caught so setup can finish.
        try {
            loadAgentInfo();
            // The constructor ignores its listener argument, so passing null has no effect.
            LoginHistoryUploadTask loginHistoryUploadTask = new LoginHistoryUploadTask(null);
            loginHistoryUploadTask.execute(new Void[0]);
        } catch (Exception e) {
            String msg = e.getMessage();
            String status = AppConfig.activeStatus;
        }
        // navigateTo(nav_home) above already called refreshBalance on this thread, and that call's
        // onPreExecute set isLoading at once, so this check skips a second request here.
        if (isLoading == false) {
            refreshBalance();
        }

    }

    /**
     * Turns a drawer item id into a fragment, mostly with an "mCategory" argument, and replaces
     * the content frame with it. The ids are tested by separate if statements, so an unknown id,
     * or the ticketing and loans ids, leave selectedFragment null and nothing is replaced; the
     * drawer is still closed. Every call also starts a profit report task and a balance refresh,
     * unless a balance refresh is already running.
     */
    public final void navigateTo(int selectedItemId) {
        Bundle args = new Bundle();

        if (!isLoading) {
            new ProfitReportTask(this).execute();
            refreshBalance();
        }

        Fragment selectedFragment = null;
        // The drawer's home icon is reset on each navigation, whichever item was chosen.
        this.navigationView.getMenu().findItem(R.id.nav_home).setIcon(my.srs.topup.R.drawable.ic_home);

        if (selectedItemId == R.id.nav_home) {
            selectedFragment = new HomeDashboardFragment();
        }

        // Postpaid and bill payment both open ProductGridFragment and differ only by category,
        // "POSTPAID" or "BILL".
        if (selectedItemId == R.id.nav_pastpaid) {
            selectedFragment = new ProductGridFragment();
            args.putString("mCategory", "POSTPAID");

            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_topup) {
            selectedFragment = new CategoryFragment();
            args.putString("mCategory", "RELOAD");

            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_data) {

            selectedFragment = new HomeFragment();

            args.putString("mCategory", "DATA");
            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_international) {

            selectedFragment = new TopUpGridFragment();

            args.putString("mCategory", "INTERNATIONAL");
            selectedFragment.setArguments(args);
        }
        // Insurance puts its category in a separate bundle, args2; the shared args bundle is left
        // unused for this item.
        if (selectedItemId == R.id.nav_carinsurance) {
            selectedFragment = new InsuranceFragment();
            Bundle args2 = new Bundle();
            args2.putString("mCategory", "INSURANCE");
            selectedFragment.setArguments(args2);
        }
        // Ticketing only shows a toast and opens no fragment, so the current content stays.
        if (selectedItemId == R.id.nav_ticketing) {
            Toast.makeText(appContext, "Coming soon!", Toast.LENGTH_SHORT).show();
        }
        if (selectedItemId == R.id.nav_pin) {
            selectedFragment = new ProductCategoryFragment();
            args.putString("mCategory", "PIN");

            selectedFragment.setArguments(args);
        }

        // Games, digital vouchers and e-wallet share TopUpTabsFragment and differ only by the
        // category string passed in.
        if (selectedItemId == R.id.nav_games) {
            selectedFragment = new TopUpTabsFragment();
            args.putString("mCategory", "GAMES");
            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_voucher) {
            selectedFragment = new TopUpTabsFragment();
            args.putString("mCategory", "VOUCHER-Digital");
            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_paybill) {
            selectedFragment = new ProductGridFragment();
            args.putString("mCategory", "BILL");

            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_accessment) {
            selectedFragment = new CategoryFragment();
            args.putString("mCategory", "ACCESSMENT");

            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_buyproduct) {
            selectedFragment = new SimPackFragment();
            args.putString("mCategory", "PRODUCT");

            selectedFragment.setArguments(args);
        }
        if (selectedItemId == R.id.nav_whatshot) {

            selectedFragment = new WhatsHotFragment();
        }
        if (selectedItemId == R.id.nav_servicereg) {
            selectedFragment = new ServicesRegistrationFragment();
        }
        if (selectedItemId == R.id.nav_signup) {
            selectedFragment = new SignupFragment();
        }
        if (selectedItemId == R.id.nav_ewallet) {
            selectedFragment = new TopUpTabsFragment();
            args.putString("mCategory", "EWALLET");

            selectedFragment.setArguments(args);
        }
        // Besides opening the account fragment, this item also changes the activity title to the
        // account string.
        if (selectedItemId == R.id.nav_myacc) {
            selectedFragment = new AccountFragment();
            setTitle(R.string.home_account);
        }
        if (selectedItemId == R.id.nav_notificaton) {
            selectedFragment = new NotificationFragment();
        }
        if (selectedItemId == R.id.srsfeedback) {
            selectedFragment = new FeedbackFragment();
        }
        if (selectedItemId == R.id.srsclassic) {
            selectedFragment = new ClassicHomeFragment();
        }
        // Loans opens PtptnUI as a separate activity with category "LOANS", not as a fragment in
        // the content frame.
        if (selectedItemId == R.id.nav_loan) {
            Intent intent = new Intent(appContext, PtptnUI.class);
            intent.putExtra("mCategory", "LOANS");
            appContext.startActivity(intent);
        }

        // replace removes whatever fragment is in content_frame; the transaction is not added to
        // the back stack.
        if (selectedFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(my.srs.topup.R.id.content_frame, selectedFragment).commit();
        }
        // The drawer is looked up again before it is closed, so it closes after each navigation.
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Sends JsonStr as a UTF-8 POST body with JSON Content-Type and Accept headers and returns the
     * whole response body as one string. It blocks on the network, so it is called from
     * LoginHistoryUploadTask's background thread; on Android a call on the main thread throws
     * NetworkOnMainThreadException. Any IOException is printed and null is returned; this includes
     * an HTTP error status, because getInputStream throws for 4xx and 5xx replies.
     */
    public String postJson(String ContentUrl, String JsonStr) {
        String responseData = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ContentUrl).openConnection();
            String regBody = JsonStr;

            // setDoOutput must be true before getOutputStream, or the request body cannot be
            // written.
            conn.setDoOutput(true);

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestMethod("POST");

            conn.connect();

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(regBody);
            // Closing the writer flushes the buffered JSON to the connection before the reply is
            // read.
            writer.close();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so a reply of "a" then "b" on two lines comes back as
            // "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            responseData = sb.toString();
            String status = AppConfig.activeStatus;
            return responseData;
        } catch (UnsupportedEncodingException e) {
            String msg = e.getMessage();
            String status = AppConfig.activeStatus;
            e.printStackTrace();
        } catch (IOException e2) {
            String msg = e2.getMessage();
            String status = AppConfig.activeStatus;
            e2.printStackTrace();
        }

        return responseData;
    }

    /**
     * Builds both upload records from the session store, the device id and the first non-loopback
     * network address. Agent fields that this screen does not collect are set to empty strings or
     * 0.
     */
    public void loadAgentInfo() {
        // Channel is "SRS " followed by the app version.
        this.loginHistory.Channel = "SRS " + SRSApp.appVersion;
        this.loginHistory.DeviceID = StringUtils.getDeviceId(this.appContext);
        // first non-loopback address of the device, or null
        String ipAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // The labelled break leaves both loops at the first address that is not loopback, IPv4
            // or IPv6, whichever the interfaces list first; with no such address, or on an
            // exception, ipAddress stays null.
            search:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        ipAddress = address.getHostAddress().toString();
                        break search;
                    }
                }
            }
        } catch (Exception e) {
            String status = AppConfig.activeStatus;
        }
        this.loginHistory.setIPAddress(ipAddress);
        SharedPreferences preferences = SessionPrefs.preferences;
        // When SessionPrefs has no preferences object yet, LoginStatus falls back to an empty
        // string and no exception is thrown.
        this.loginHistory.LoginStatus = preferences != null ? preferences.getString("LoginStatus", "") : "";
        this.loginHistory.MSISDN = SessionPrefs.getMsisdn();
        this.loginHistory.setServerKey(SessionPrefs.getServerKey());
        // Location holds lastAmount and lastBalance joined by a comma, for example 10 and 55.5
        // give "10,55.5".
        this.loginHistory.setLocation(String.valueOf(AppConfig.lastAmount + "," + AppConfig.lastBalance));
        try {
            this.agentInfo.setAgentID(0);
            this.agentInfo.setName(SessionPrefs.getAgentName());
            this.agentInfo.setHPNo(SessionPrefs.getMsisdn());
            this.agentInfo.setState("");
            this.agentInfo.setDistrict("");
            this.agentInfo.setPrefixFilter("");
            // An empty stored parent id becomes 0; a non-numeric one throws NumberFormatException,
            // which the catch below takes, so the fields after this line keep their earlier
            // values.
            this.agentInfo.setParentAgentID(SessionPrefs.getParentAgentId().isEmpty() ? 0 : Integer.parseInt(SessionPrefs.getParentAgentId()));
            this.agentInfo.setBanner("");
            this.agentInfo.setCreatedBy(SessionPrefs.getServerKey());
            this.agentInfo.setLastModifiedBy(StringUtils.getDeviceId(this.appContext));
            this.agentInfo.setLastModifiedBy("");
            this.agentInfo.setLastModifiedDate("");
            this.agentInfo.setAddress(SessionPrefs.getString("AddressLine"));
            this.agentInfo.setEmail("");
            this.agentInfo.setLocation(SessionPrefs.getString("LatLong"));
        } catch (Exception e) {
            String msg = e.getMessage();
            String status = AppConfig.activeStatus;
        }
    }

    /**
     * Request 101 returns a picked contact: the first row's "data1" column, the phone number in
     * Android's contacts data table, is read and the share-credit dialog is opened for it. Null
     * data, an empty cursor or a missing column throws, and the catch prints the error and shows
     * no dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                try {
                    Uri uri = data.getData();
                    String phone = "";
                    String name = "";
                    Cursor cursor = this.appContext.getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex("data1");
                    int nameColumn = cursor.getColumnIndex("display_name");
                    phone = cursor.getString(column);
                    name = cursor.getString(nameColumn);
                    String status = AppConfig.activeStatus;
                    showShareCreditDialog(phone).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String status2 = AppConfig.activeStatus;
        }
    }

    /**
     * Back closes an open drawer first; only a closed drawer passes Back on to the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the balance on an AsyncTask. onPreExecute runs on the calling thread during execute,
     * so isLoading is already true when refreshBalance returns, and that is the value callers
     * check. A status of QUERY_SUCCESS, in any case, shows the balance underlined; a null status
     * shows "retry"; any other status leaves "Updating..." on screen. isLoading is cleared only at
     * the end of onPostExecute.
     */
    public final void refreshBalance() {
        new AsyncTask<Void, Void, CheckBalanceResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isLoading = true;
                agentBalanceView.setText("Updating...");
            }

            @Override
            protected CheckBalanceResponse doInBackground(Void... params) {
                // The checkBalance call runs on the background thread with the MSISDN and password
                // from the session store.
                return balanceRepo.checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword());
            }

            @Override
            protected void onPostExecute(CheckBalanceResponse checkBalanceResponse) {
                super.onPostExecute(checkBalanceResponse);
                if (checkBalanceResponse.getsResponseStatus() != null) {
                    if (checkBalanceResponse.getsResponseStatus().equalsIgnoreCase("QUERY_SUCCESS")) {
                        agentBalanceView.setText(checkBalanceResponse.getdBalance());
                        // setPaintFlags replaces all of the view's paint flags with the underline
                        // flag alone.
                        agentBalanceView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }
                } else {
                    agentBalanceView.setText("retry");
                }

                // The verification toast is shown at the end of every refresh while the stored
                // status is anything other than SUCCESS, compared without case.
                String reactivateStatus = SessionPrefs.getVerificationStatus();

                if (!reactivateStatus.equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(appContext, "Please Verify your SRS Account.", Toast.LENGTH_SHORT).show();
                }

                isLoading = false;
            }
        }.execute(new Void[0]);
    }

    /**
     * Static so that code holding only the activity can build a dialog in the custom alert theme
     * with a single OK button handled by EmptyDialogListener; the caller must call show().
     */
    public static AlertDialog createMessageDialog(MainActivity2 activity, String message) {
        return SpanHelper.withMessage(new AlertDialog.Builder(new ContextThemeWrapper(activity.appContext, R.style.AlertDialogCustom)), message, false).setPositiveButton(R.string.title_ok, new EmptyDialogListener(activity)).create();
    }

    /**
     * OK disconnects the Bluetooth printer if it is connected and then finishes this activity;
     * Cancel has a null listener, so it only closes the dialog.
     */
    public final AlertDialog showExitDialog(String message) {
        return SpanHelper.withMessage(new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom)), message, false).setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (BluetoothPrinter.connected) {
                    BluetoothPrinter.disconnect();
                }
                MainActivity2.this.finish();
            }
        }).setNegativeButton(getString(R.string.cancel), null).create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Back and Home key presses are consumed here and open the exit dialog, so the default key
     * handling for them does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            showExitDialog(getString(R.string.exitapp)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the add-credit and share-credit items open an activity here; every other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_add_credit:
                intent = new Intent(this.appContext, BankInListUI.class);
                break;
            case R.id.action_share_love:
                intent = new Intent(this.appContext, ShareCreditUI.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;
    }

    /**
     * Stores the number and builds a dialog that cannot be cancelled, with phone and amount
     * fields. The phone field is filled only when StringUtils reports that the number needs
     * formatting, and then it gets the formatted form. The dialog is returned unshown, so callers
     * call show().
     */
    public final AlertDialog showShareCreditDialog(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
        this.layoutInflater = LayoutInflater.from(this.appContext);
        View vShareLove = this.layoutInflater.inflate(R.layout.view_share_love, null);
        final BootstrapEditText phoneField = (BootstrapEditText) vShareLove.findViewById(R.id.edCustMSISDN);
        final BootstrapEditText amountField = (BootstrapEditText) vShareLove.findViewById(R.id.edAmount);
        if (StringUtils.needsMsisdnFormat(this.customerMsisdn)) {
            this.customerMsisdn = StringUtils.formatMsisdn(this.customerMsisdn);
            phoneField.setText(this.customerMsisdn);
        }
        return new AlertDialog.Builder(new ContextThemeWrapper(this.appContext, R.style.AlertDialogCustom)).setTitle("Share Love (Share Credit)").setView(vShareLove).setCancelable(false).setNegativeButton(R.string.title_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            // Checks run in order: amount not empty, phone not empty, phone at least 10
            // characters; for example "012345678" has 9 and is rejected, while "0123456789"
            // passes. A failed check shows a toast and opens a new dialog built from the stored
            // customerMsisdn, so text typed in the phone field is lost. shareAmount is stored
            // before the phone checks, and customerMsisdn is overwritten only when every check
            // passes, just before MainShareCreditTask starts.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String status = AppConfig.activeStatus;
                if (TextUtils.isEmpty(amountField.getText())) {
                    Toast.makeText(appContext, "Please enter valid Amount", Toast.LENGTH_SHORT).show();
                    showShareCreditDialog(MainActivity2.this.customerMsisdn).show();
                } else {

                    MainActivity2.this.shareAmount = amountField.getText().toString();

                    if (TextUtils.isEmpty(phoneField.getText())) {
                        Toast.makeText(appContext, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                        showShareCreditDialog(MainActivity2.this.customerMsisdn).show();
                    } else {
                        if (phoneField.getText().length() < 10) {
                            Toast.makeText(appContext, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                            showShareCreditDialog(MainActivity2.this.customerMsisdn).show();
                        } else {
                            MainActivity2.this.customerMsisdn = phoneField.getText().toString();
                            new MainShareCreditTask(MainActivity2.this).execute(new Void[0]);
                        }

                    }
                }
            }
        }).create();
    }

    /**
     * Returning true makes the drawer show the tapped item as selected.
     */
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        navigateTo(menuItem.getItemId());
        return true;
    }

    /**
     * Answers the dialog shown when location permission is refused: the positive button opens the
     * system settings page for this app, and the negative button only shows a toast.
     */
    public class PermissionSettingsListener implements DialogHelper.DialogListener {

        @Override
        public void onPositive() {
            // The cast relies on initViews having set appContext to this activity.
            Activity srsActivity = (Activity) MainActivity2.this.appContext;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", srsActivity.getPackageName(), null));
            intent.addCategory("android.intent.category.DEFAULT");
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            srsActivity.startActivity(intent);
        }

        @Override
        public void onNegative() {
            Toast.makeText(MainActivity2.this.appContext, "Please enable location permission to continue!!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAlternative() {
        }
    }

    /**
     * For request 99002 each returned permission is checked, and grantResults is read at the same
     * index as permissions. Granting fine location opens CheckCustomerTxStatusUI. Refusing it
     * shows the settings dialog on Marshmallow or later while the permission is still missing and
     * either the boolean stored under the permission name in "<package>_preferences" is false or
     * absent, or the system would show a rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String status = AppConfig.activeStatus;
        String permissionGranted = permissions.length > 0 ? permissions[0] : null;

        switch (requestCode) {
            case 99002:
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            this.appContext.startActivity(new Intent(this.appContext, CheckCustomerTxStatusUI.class));
                        } else {
                            status = AppConfig.activeStatus;
                            Activity activity = (Activity) this.appContext;
                            // offer the settings screen when the permission can no longer be asked for normally
                            if (PermissionUtil.isAtLeastMarshmallow()
                                    && !PermissionUtil.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                                    && (!activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                                    .getBoolean("android.permission.ACCESS_FINE_LOCATION", false)
                                    || (PermissionUtil.isAtLeastMarshmallow()
                                    && activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")))) {
                                new DialogHelper(this.appContext, new PermissionSettingsListener()).showDialog(getString(R.string.app_name), "Check Tranaction cannot be used. Please enable Location Permission to continue!!!", "Yes", "No");
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String status = AppConfig.activeStatus;
        try {
            String profilePath = SessionPrefs.getProfileImagePath();
            Uri imageUri = Uri.parse(profilePath);
            File file = new File(profilePath);
            if (profilePath.contains("content://media")) {
                RequestCreator rd = Picasso.get().load(imageUri);
                rd.resize(80, 80);
                rd.into(this.profileImageView, null);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            String status2 = AppConfig.activeStatus;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    /**
     * Binds the loading image, loading text and loading card into fields that this class does not
     * declare, so they belong to BaseSrsActivity, which uses them for its loading overlay.
     */
    @Override
    public void initData() {
        imageView = (ImageView) findViewById(R.id.loadingImage);
        messageView = (TextView) findViewById(R.id.loadingText);
        loadingCard = (CardView) findViewById(R.id.cvLoading);
    }

    /**
     * setIntent runs first so that getIntent returns the new intent. Every extra key and value is
     * decrypted into notEncrypted, and a result is handled only when "thirdPartyResponse" is
     * present. Its fields fill a TransactionResult and the used extras are removed from the
     * intent. The result is then copied into SRSApp.fasspayTransaction, sent to the server for the
     * payment action type, and printed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String status = AppConfig.activeStatus;
        setIntent(intent);
        TransactionResult transactionResult = null;
        Bundle incomingBundle = getIntent().getExtras();
        if (incomingBundle != null) {
            LinkedHashMap<String, String> notEncrypted = new LinkedHashMap<>();
            // getString returns null for an extra whose value is not a string, so such an entry
            // decrypts from a null value.
            for (String s : incomingBundle.keySet()) {
                notEncrypted.put(MposLauncher.getInstance().decrypt(s), MposLauncher.getInstance().decrypt(incomingBundle.getString(s)));
            }
            if (notEncrypted.get("thirdPartyResponse") != null) {
                LinkedHashMap<String, String> receiptFormat;
                transactionResult = new TransactionResult();
                transactionResult.status = notEncrypted.get("status");
                transactionResult.statusMessage = notEncrypted.get("status_msg");
                transactionResult.approvalCode = notEncrypted.get("approval_code");
                transactionResult.transactionId = notEncrypted.get("trans_id");
                String traceNo = notEncrypted.get("trace_no");
                transactionResult.cardNo = notEncrypted.get("card_no");
                transactionResult.cardType = notEncrypted.get("card_type");
                transactionResult.cardHolder = notEncrypted.get("card_holder");
                String transactionUniqueId = notEncrypted.get("transaction_unique_id");
                String transactionReaderSn = notEncrypted.get("transaction_reader_sn");
                String uuid = notEncrypted.get("uuid");
                transactionResult.referenceNo = notEncrypted.get("reference_no");
                String qrId = notEncrypted.get("qr_id");
                // When recurring payment data is present, a mapper is attached even if its JSON is
                // empty or malformed; in that case it keeps whatever state it had when it was
                // created.
                if (notEncrypted.get("recurring_payment_vo") != null) {
                    RecurringOptionsMapper recurringOptionsVo = new RecurringOptionsMapper();
                    JsonSerializer serializer = JsonSerializer.getInstance();
                    String recurringPayStr = notEncrypted.get("recurring_payment_vo");
                    if (recurringPayStr != null && !recurringPayStr.isEmpty()) {
                        try {
                            JsonMapper.fromJson(recurringOptionsVo, new JSONObject(recurringPayStr));
                        } catch (JSONException e) {
                            // malformed recurring payment data is ignored
                        } catch (MappingException me) {
                        }
                    }
                    transactionResult.recurringPayment = recurringOptionsVo;
                }

                String actionType = notEncrypted.get("response_action_type");
                // A missing or empty action type, or the literal text "null", becomes
                // ActionTypeUndefined. valueOf needs the exact constant name, for example
                // "ActionTypePayment"; any other text throws IllegalArgumentException, which this
                // method does not catch.
                if (actionType == null || actionType.length() <= 0 || actionType.equalsIgnoreCase("null")) {
                    transactionResult.actionType = PaymentRequest.ActionType.ActionTypeUndefined;
                } else {
                    transactionResult.actionType = PaymentRequest.ActionType.valueOf(actionType);
                }

                // custom_field holds "key:value" pairs separated by '|'
                String customField = notEncrypted.get("custom_field");
                if (customField != null && customField.length() > 0) {
                    receiptFormat = new LinkedHashMap<>();
                    // For example "receipt_url:abc|copy:1" gives {receipt_url=abc, copy=1}; a pair
                    // that does not split into exactly two parts, such as "a:b:c" or a value that
                    // holds a colon, is dropped.
                    for (String pair : customField.split("\\|")) {
                        String[] parts = pair.split(":");
                        if (parts.length == 2) {
                            receiptFormat.put(parts[0], parts[1]);
                        }
                    }
                } else {
                    receiptFormat = null;
                }
                transactionResult.customFields = receiptFormat;
                // strip the consumed payment result extras from the intent
                SpanHelper.removeExtra("qr_id",
                        SpanHelper.removeExtra("response_action_type",
                        SpanHelper.removeExtra("reference_no",
                        SpanHelper.removeExtra("custom_field",
                        SpanHelper.removeExtra("uuid",
                        SpanHelper.removeExtra("transaction_reader_sn",
                        SpanHelper.removeExtra("transaction_unique_id",
                        SpanHelper.removeExtra("card_holder",
                        SpanHelper.removeExtra("card_type",
                        SpanHelper.removeExtra("card_no",
                        SpanHelper.removeExtra("trace_no",
                        SpanHelper.removeExtra("trans_id",
                        SpanHelper.removeExtra("approval_code",
                        SpanHelper.removeExtra("status_msg",
                        SpanHelper.removeExtra("status", SpanHelper.removeExtra("thirdPartyResponse", getIntent(), this), this), this), this),
                        this), this), this), this), this), this), this), this), this), this), this), this)
                        .removeExtra(MposLauncher.getInstance().encrypt("recurring_payment_vo"));
            }

        }
        // Builds a one-line summary such as "StatusCode=100, StatusMessage=..., ...,
        // ReferenceNo=R1", adding ReceiptURL before the reference only when the custom fields hold
        // receipt_url.
        if (transactionResult != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(SpanHelper.startBuilder("StatusCode=").append(transactionResult.status).append(", ").toString());
            sb.append("StatusMessage=" + transactionResult.statusMessage + ", ");
            sb.append("ApprovalCode=" + transactionResult.approvalCode + ", ");
            sb.append("CardType=" + transactionResult.cardType + ", ");
            sb.append("CardNo=" + transactionResult.cardNo + ", ");
            sb.append("CardHolderName=" + transactionResult.cardHolder + ", ");
            sb.append("ActionType=" + transactionResult.actionType + ", ");
            // SRSApp.fasspayTransaction is shared app-wide; its status is set to COMPLETED
            // whatever status code came back.
            SRSApp.fasspayTransaction.setStatusCode(transactionResult.status);
            SRSApp.fasspayTransaction.setStatusMessage(transactionResult.statusMessage);
            SRSApp.fasspayTransaction.setApprovalCode(transactionResult.approvalCode);
            SRSApp.fasspayTransaction.setCardType(transactionResult.cardType);
            SRSApp.fasspayTransaction.setCardNo(transactionResult.cardNo);
            SRSApp.fasspayTransaction.setCardHolderName(transactionResult.cardHolder);
            SRSApp.fasspayTransaction.setStatus("COMPLETED");
            RecurringOptionsMapper rom = transactionResult.recurringPayment;

            Toast.makeText(appContext, transactionResult.statusMessage, Toast.LENGTH_SHORT).show();
            if (!(transactionResult.customFields == null || transactionResult.customFields.size() <= 0 || transactionResult.customFields.get("receipt_url") == null)) {
                try {
                    // The receipt URL is percent-decoded, so "a%2Fb" is shown as "a/b".
                    sb.append("ReceiptURL=" + URLDecoder.decode(transactionResult.customFields.get("receipt_url"), "utf-8") + ", ");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
            }
            sb.append(SpanHelper.startBuilder("ReferenceNo=").append(transactionResult.referenceNo).toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Result From MPOS UI").setMessage(sb.toString()).setCancelable(false).setPositiveButton("OK", new DismissDialogListener(this));
            AlertDialog alert = builder.create();

            String status2 = AppConfig.activeStatus;
            fasspayRef = "";
            // The reference is kept only for status "100", compared without case, with an approval
            // code present; for example status 100, approval A1 and reference R9 give "R9", while
            // status 200 gives "". Status must not be null here, or equalsIgnoreCase throws.
            if (transactionResult.status.equalsIgnoreCase("100") && transactionResult.approvalCode != null) {
                fasspayRef = transactionResult.referenceNo;
            }
            SRSApp.fasspayTransaction.setFasspayRef(fasspayRef);
            String transType = "" + transactionResult.actionType;
            String transPayment = "" + PaymentRequest.ActionType.ActionTypePayment;
            // Only the payment action type posts the stored transaction, as Gson JSON, through
            // Volley; the reply goes to FasspayResponseListener and errors go to ErrorLogListener.
            // A new request queue is created on each call and kept in requestQueue.
            if (transactionResult.actionType == PaymentRequest.ActionType.ActionTypePayment) {
                String apiPath = AppConfig.local(SpanHelper.concat("https://203.0.113.10:8238/srsapi/api/", "mydebit/payment/update"));
                JsonBodyRequest postRequest = new JsonBodyRequest(this, Request.Method.POST, apiPath, new FasspayResponseListener(this, apiPath), new ErrorLogListener(this), new Gson().toJson(SRSApp.fasspayTransaction));
                requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(postRequest);
            }
            try {
                // Printing uses the printer address saved under "printerMacAdd"; any exception
                // from connecting or printing is caught so that handling still reaches
                // super.onNewIntent.
                BluetoothPrinter printer = new BluetoothPrinter(this.appContext, SessionPrefs.getString("printerMacAdd"));
                new ReceiptFormatter(this.appContext, printer).printTransaction(transactionResult, SRSApp.fasspayTransaction);
            } catch (Exception e) {
                String msg = e.getMessage();
                String status3 = AppConfig.activeStatus;
            }

        }
        super.onNewIntent(intent);
        String status4 = AppConfig.activeStatus;
    }

    /**
     * Runs on a background thread because postJson blocks on the network. It posts the
     * login-history JSON to baseUrl plus loginHistoryPath, then the agent JSON to baseUrl plus
     * agentPath, and returns only the first reply. A failed post makes postJson return null, so a
     * failed first post gives null here. The listener passed to the constructor is not stored.
     */
    public class LoginHistoryUploadTask extends AsyncTask<Void, Void, String> {

        public LoginHistoryUploadTask(DismissDialogListener listener) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String status = AppConfig.activeStatus;

            String ContentUrl = AppConfig.baseUrl + AppConfig.loginHistoryPath;
            String jsonStr = new Gson().toJson(MainActivity2.this.loginHistory);

            String responseJson;
            responseJson = postJson(ContentUrl, jsonStr);
            try {
                ContentUrl = AppConfig.baseUrl + AppConfig.agentPath;
                jsonStr = new Gson().toJson(MainActivity2.this.agentInfo);

                // The agent post's reply is discarded, and an exception while building or sending
                // it is caught so that the login-history reply is still returned.
                postJson(ContentUrl, jsonStr);

            } catch (Exception e) {
                String msg = e.getMessage();
                String status2 = AppConfig.activeStatus;
            }
            return responseJson;
        }

        /**
         * The result is not used once the task ends, so neither post changes the screen.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
