/*
 * Covers the agent's Account pages from a fresh app start: reports, product discounts, bank-in
 * list, account info, password change, signature verification and location upload. Each test signs
 * in through the driver, opens a row of the Account tab, and reads the views the row shows, either
 * by id through AppDriver or as the text of every list row. Some tests seed data first by calling
 * the server's API directly, so the screens have rows to show. The server lives for the whole run,
 * so the @After step resets the password that the password tests change, keeping the sign-in of
 * later tests working.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import driver.AppDriver;
import driver.Gps;
import driver.SignIn;
import gdsoap.ApiRepository;

/** The reports and the agent's account, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndAccountTest {
    /**
     * One driver per test instance; JUnit builds a new instance for each test, so no screens carry
     * over between tests.
     */
    AppDriver driver = new AppDriver();

    /** From the app's start: sign in, the Account tab, then a row of the account page. */
    void account(String row) throws Exception {
        // Every account test starts the app from its launcher and signs in with SignIn's default
        // agent, 0123456789.
        driver.start();
        SignIn.signIn(driver);
        driver.menu("nav_myacc");
        driver.click(row);
    }

    /**
     * Runs after every test, even one that never changed the password; in that case it sets
     * "secret1" again over itself.
     */
    @After
    public void restorePassword() {
        // The stand-in server lives for the whole run: put back the password a test changed.
        new ApiRepository().updatePassword("0123456789", SessionPrefs.getPassword(), "secret1", "", "", "");
    }

    /**
     * Renders each adapter row with getView and joins its text line by line, so the assertions see
     * every row, including rows not on screen.
     */
    String rows(String listId) {
        ListView list = (ListView) driver.find(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(AppDriverText.of(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    @Test
    public void reportsShowTheSaleAndTheCreditMovementsByType() throws Exception {
        account("llSalesReport");
        // Seeds an RM5 sale to 0171234567 and a pending RM50 bank-in for this agent after sign-in,
        // before the report is opened, so the report's query sees both.
        new ApiRepository().submitTransaction("0171234567", "", "5.00", "9555045100051", "TOPUP", "M1", "", "", "");
        new gdsoap.ApiClient().submitBankIn("t", "0123456789", "MAYBANK", "50.00", "2026-01-05", "1015", "REF1");
        // Row 1 of the report list is the sales report; row 0, opened later, lists top-up
        // transactions.
        driver.item("lvReportList", 1);
        driver.click("btnSearch");
        assertTrue(rows("lvSalesReport").contains("HOTLINK RM5"));
        assertEquals("Total Sales : RM5.00", ((TextView) driver.find("tvTotalSales")).getText().toString());
        driver.back();
        driver.item("lvReportList", 0);
        assertTrue(rows("lvTopupTx").contains("HOTLINK RM5 0171234567"));
        driver.back();
        // A bank-in still waiting for the server is no credit received yet.
        driver.item("lvReportList", 3);
        // Row 3 reads credit movements; the RM50 bank-in seeded above has not been approved, so no
        // row may show 50.00.
        assertFalse(rows("lvTopupTx").contains("50.00"));
    }

    @Test
    public void aReportAsksForAValidRangeAndSaysWhenItIsEmpty() throws Exception {
        account("llSalesReport");
        driver.item("lvReportList", 1);
        // A January 2020 range predates every seeded sale, so the search returns no rows and a
        // toast says so.
        driver.type("edStartDate", "2020-01-01");
        driver.type("edEndDate", "2020-01-31");
        driver.click("btnSearch");
        assertEquals(0, ((ListView) driver.find("lvSalesReport")).getAdapter().getCount());
        assertEquals("No record found!", ShadowToast.getTextOfLatestToast());
        // An end date before the start date is rejected with an error on the end field rather than
        // being searched.
        driver.type("edEndDate", "2019-12-31");
        driver.click("btnSearch");
        assertTrue(((EditText) driver.find("edEndDate")).getError() != null);
        // No sale was refunded: the refund report is empty.
        driver.back();
        // Clears the earlier toast so the next assertion can only pass on a toast shown by the
        // refund report.
        ShadowToast.reset();
        driver.item("lvReportList", 5);
        assertEquals(0, ((ListView) driver.find("lvTopupTx")).getAdapter().getCount());
        assertEquals("No record found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discountsListTheProductsAndARowShowsItsRebate() throws Exception {
        account("llAgentInfo");
        // The discount list names each product; tapping row 1 opens a dialog with that product's
        // rebate rows.
        assertTrue(rows("lvAgentProductInfo").contains("HOTLINK RM10"));
        driver.item("lvAgentProductInfo", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rebates = dialog.findViewById(my.srs.topup.R.id.lvAgentRebateList);
        assertEquals(1, rebates.getAdapter().getCount());
        assertTrue(AppDriverText.of(rebates.getAdapter().getView(0, null, rebates)).contains("10.00"));
    }

    @Test
    public void biListShowsTheAgentsBankInsAndTheMapOpensOnItsPassword() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        // The bank-in is submitted before the Account tab is opened, so the list is built with
        // exactly this one entry.
        new gdsoap.ApiClient().submitBankIn("t", "0123456789", "MAYBANK", "50.00", "2026-01-05", "1015", "REF1");
        driver.menu("nav_myacc");
        driver.click("llBIList");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) driver.find("rcvBIList");
        assertEquals(1, list.getAdapter().getItemCount());
        driver.back();
        driver.click("llSetting");
        driver.click("llAgentLocation");
        // The agent location row asks for a password first; this one leaves the settings screen on
        // top.
        typeInDialog("12345678");
        assertEquals(SettingUI.class, driver.top().getClass());
        driver.click("llAgentLocation");
        // The second password opens the agent map.
        typeInDialog("22882288");
        assertEquals(AgentMap.class, driver.top().getClass());
    }

    @Test
    public void accountInfoShowsTheBalanceAndChangesThePasswordAfterTheOldOne() throws Exception {
        account("llAccountInfo");
        String balance = new ApiRepository().checkBalance("0123456789", "secret1").getdBalance();
        // The balance is read from the server with the same credentials and must match the screen
        // as "RM " followed by the server's string.
        assertEquals("RM " + balance, ((TextView) driver.find("tvBalance")).getText().toString());

        driver.click("btnChangePassword");
        // A wrong current password keeps the flow in a dialog that shows the error in the front
        // window.
        typeInDialog("wrongpass");
        assertTrue(AppDriverText.of(driver.frontWindow()).contains("Invalid password."));
        // The right old password leads to a second dialog, which takes the new password.
        typeInDialog("secret1");
        typeInDialog("newsecret9");
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        // The session now holds the new password, which is what restorePassword passes as the old
        // one when it resets it.
        assertEquals("newsecret9", SessionPrefs.getPassword());
        assertTrue(new ApiRepository().checkBalance("0123456789", "newsecret9").isCheckBalanceResult());
    }

    /**
     * Types into the first EditText of the latest dialog and presses button1, the Android id of an
     * AlertDialog's positive button.
     */
    void typeInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = AppDriverText.first(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        driver.click("button1");
    }

    @Test
    public void changePasswordChecksLengthAndMatchThenChangesIt() throws Exception {
        // The screen a product tap opens while the server asks for a new password.
        driver.start();
        SignIn.signIn(driver);
        // Starts the change-password screen directly from the top activity, then settles so it is
        // in front before its fields are looked up.
        driver.top().startActivity(new Intent(driver.top(), ChangePasswordUI.class));
        driver.settle();
        // "short" has five characters, under the eight required, so the error is on the
        // new-password field.
        driver.type("edNewPassowrd", "short");
        driver.click("btnSubmit");
        assertEquals("Please enter Min 8 digit", ((TextView) driver.find("edNewPassowrd")).getError().toString());
        driver.type("edNewPassowrd", "password88");
        // The two entries differ only in the last digit; this error lands on the confirm field.
        driver.type("edCNewPassowrd", "password89");
        driver.click("btnSubmit");
        assertEquals("Confirm new password not match.", ((TextView) driver.find("edCNewPassowrd")).getError().toString());
        driver.type("edCNewPassowrd", "password88");
        driver.click("btnSubmit");
        assertEquals("Password updated", ShadowToast.getTextOfLatestToast());
        // The server now accepts password88, proving the change reached it and not just the
        // session.
        assertTrue(new ApiRepository().checkBalance("0123456789", "password88").isCheckBalanceResult());
    }

    @Test
    public void verifyAccountUploadsTheSignature() throws Exception {
        account("llVerifyAccount");
        driver.click("btnSubmit");
        // Submitting with an empty pad is refused with a toast before any upload.
        assertEquals("Please sign before submitting.", ShadowToast.getTextOfLatestToast());
        driver.sign("signaturePad");
        driver.click("btnSubmit");
        File signature = ((VerifyAccountUI) driver.top()).signatureRef.file();
        // The saved signature must sit under FirebaseStorage's folder and be non-empty, showing
        // the drawn pad was written out.
        assertTrue(signature.getPath().startsWith(FirebaseStorage.getInstance().folder.getPath()));
        assertTrue(signature.length() > 0);
    }

    @Test
    public void theAgentsLocationIsSentToTheServer() throws Exception {
        account("lllocation");
        // The row first asks for the location permission with request code 99002.
        assertEquals(99002, shadowOf(driver.top()).getLastRequestedPermission().requestCode);
        driver.answerPermission(true);
        // MainActivity2's case 99002 opens the transaction status screen on a grant
        assertEquals(CheckCustomerTxStatusUI.class, driver.top().getClass());
        driver.back();
        driver.click("lllocation");
        // With the permission granted, a second tap sends the fix and toasts success.
        assertEquals("Update Location Success", ShadowToast.getTextOfLatestToast());
        // the phone's fix is kept where the upload, the login record and the agent map read it
        assertEquals("3.139,101.687", SessionPrefs.getString("LatLong"));
        assertEquals(101.687, AppConfig.lastBalance, 0);
        assertTrue(locations(), locations().contains("0123456789 3.139,101.687"));
        // Moves the fake GPS to a new fix; the next tap must send the new coordinates, not a
        // cached pair.
        Gps.fix(5.414, 100.329);
        driver.click("lllocation");
        assertTrue(locations(), locations().contains("0123456789 5.414,100.329"));
    }

    /**
     * Reads the server's /locations page, whose base address comes from the srs.server system
     * property, as UTF-8 text.
     */
    static String locations() throws Exception {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("srs.server") + "/locations").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
