/*
 * Tests each way of adding credit to the agent's wallet by driving the account page's top-up rows
 * and the card payment row, then reading the resulting balance from the server through
 * ApiRepository. Fee prompts, bank-in form checks, web gateway pages, points tokens, in-app
 * billing and an external card terminal are covered. Work the driver does not settle itself is
 * awaited with until, which polls a condition. The printer's static connection and picked address
 * are reset around the card tests so that earlier tests do not leak into them.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.helper.BillingResult;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import driver.AppDriver;
import driver.MposTerminal;
import driver.Printer;
import driver.SignIn;
import gdsoap.ApiRepository;

/** Adding credit to the agent's wallet, each way from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    AppDriver driver = new AppDriver();

    /** From the app's start: sign in, the Account tab, then a row of the account page. */
    void account(String row) throws Exception {
        driver.start();
        SignIn.signIn(driver);
        driver.menu("nav_myacc");
        driver.click(row);
    }

    /** Waits for work the driver does not see (plain threads, Volley) until the condition holds. */
    void until(java.util.function.BooleanSupplier done) throws Exception {
        // Runs at most 100 rounds of 100 ms, about ten seconds; on timeout it returns quietly, and
        // the assertion that follows reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            // settle after each sleep runs whatever the background work posted to the main thread,
            // so the screen can change between checks.
            driver.settle();
        }
    }

    void waitFor(String text) throws Exception {
        until(() -> driver.screen().contains(text));
    }

    void waitForToast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null", which never equals the awaited text,
        // instead of throwing.
        until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    BigDecimal balance() {
        // Reads with fixed credentials, so the balance is this agent's even after a test changes
        // the MSISDN stored in SessionPrefs.
        return new BigDecimal(new ApiRepository().checkBalance("0123456789", "secret1").getdBalance());
    }

    @Test
    public void topUpMenuAsksTheFeeThenOpensTheWay() throws Exception {
        account("llTopupCredit");
        driver.click("llJompay");
        // The screen dump is the failure message, so a failing check prints what was shown.
        assertTrue(driver.screen(), driver.screen().contains("JomPay top-up. A fee applies of RM1.00"));
        driver.click("text:OK");
        assertEquals(JomPayTopupActivity.class, driver.top().getClass());
    }

    @Test
    public void feeDefaultsWhenTheServerGivesNoneAndAWayWithoutMessageIsNotOffered() throws Exception {
        account("llTopupCredit");
        driver.click("llTNGWallet");
        assertTrue(driver.screen(), driver.screen().contains("Touch 'n Go eWallet. Fee: 1.99%"));
        driver.click("text:OK");
        assertEquals(MolPayUI.class, driver.top().getClass());
        driver.back();
        // This row shows no fee prompt: a toast appears and the list screen stays on top.
        driver.click("llRazerpay");
        assertEquals("Coming soon!!", ShadowToast.getTextOfLatestToast());
        assertEquals(BankInListUI.class, driver.top().getClass());
    }

    @Test
    public void manualBankInIsSubmittedAndRecorded() throws Exception {
        account("llTopupCredit");
        driver.click("llBankIn");
        driver.type("edBankInAmount", "50");
        driver.click("btnSubmit");
        assertTrue(driver.screen(), driver.screen().contains("Transaction Successful."));
        // After success the amount field is emptied; it is read through the activity's amountEdit
        // field.
        assertEquals("", ((BankInUI) driver.top()).amountEdit.getText().toString());
    }

    @Test
    public void bankInChecksItsFieldsAndReportsARefusal() throws Exception {
        account("llTopupCredit");
        driver.click("llBankIn");
        driver.click("btnSubmit");
        assertEquals("Please Insert Amount", ((EditText) driver.find("edBankInAmount")).getError().toString());
        driver.type("edBankInAmount", "20");
        // The time field is emptied so that its check is reached once the amount passes.
        driver.type("edBankInTime", "");
        driver.click("btnSubmit");
        assertEquals("Please Insert Time", ((EditText) driver.find("edBankInTime")).getError().toString());
        // Switching the stored number to another one before the last submit makes the server
        // refuse the bank-in.
        app.util.SessionPrefs.putString("MSISDN", "0100000000");
        driver.type("edBankInTime", "1015");
        driver.click("btnSubmit");
        assertTrue(driver.screen(), driver.screen().contains("Transaction Failed."));
    }

    /** Taps Pay on the gateway's page that the web view shows: its form posts back to the page. */
    void payOnThePage() throws Exception {
        // Loads the page the web view last opened and sends it an empty POST, as the gateway's
        // form would; getResponseCode sends the request and waits for the answer, which must be
        // 200.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection)
                new java.net.URL(shadowOf(((WebViewUI) driver.top()).webView).getLastLoadedUrl()).openConnection();
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        page.getOutputStream().close();
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void billplzAndMolPayPaymentsAreCreditedAndShowUnderReceived() throws Exception {
        account("llTopupCredit");
        driver.click("llBillPlz");
        driver.click("text:OK");
        driver.type("edName", "Ali");
        driver.type("edEmail", "ali@mail.example");
        driver.type("edBankInAmount", "20.50");
        driver.click("btnSubmit");
        String bill = shadowOf(((WebViewUI) driver.top()).webView).getLastLoadedUrl();
        // The bill page must be served from the server named by the srs.server system property.
        assertTrue(bill, bill.startsWith(System.getProperty("srs.server") + "/www/bills/"));
        payOnThePage();
        payOnThePage(); // a paid bill is credited once
        driver.back();
        driver.type("edBankInAmount", ".");
        // "." is not an amount, so no bill is made and the form stays on top.
        driver.click("btnSubmit");
        assertTrue(driver.top() instanceof BilPlzTopupUI); // a bill that was not made opens no page

        driver.back();
        driver.click("llBoostwallet");
        driver.click("text:OK");
        driver.type("edBankInAmount", "30");
        driver.click("btnSubmit");
        String payment = shadowOf(((WebViewUI) driver.top()).webView).getLastLoadedUrl();
        assertTrue(payment, payment.contains("/MOLPay/pay/") && payment.contains("amount=30"));
        payOnThePage();
        // Working back from 550.50, minus 30 and minus 20.50 leaves a starting balance of 500.00,
        // which matches the 520.50 shown after the first payment; each payment is credited once.
        assertEquals(new BigDecimal("550.50"), balance());

        driver.back();
        driver.back();
        driver.back();
        driver.click("llSalesReport");
        // Row 3 of the report list opens the received top-ups.
        driver.item("lvReportList", 3);
        android.widget.ListView received = (android.widget.ListView) driver.find("lvTopupTx");
        // Two rows: the second POST on the already paid bill added nothing.
        assertEquals(2, received.getAdapter().getCount());
        // getView builds the first row's view off screen so that AppDriverText can read its text.
        String billplz = AppDriverText.of(received.getAdapter().getView(0, null, received));
        assertTrue(billplz, billplz.contains("RM20.50") && billplz.contains("New Balance : 520.50"));
    }

    @Test
    public void pointsTokenIsRedeemedOnceForCredit() throws Exception {
        account("llTopupCredit");
        BigDecimal before = balance();
        driver.click("llDpoints");
        driver.type("edMSISDN", "0111222333");
        driver.type("edToken", "DP1000");
        driver.click("btnSubmit");
        // Redemption finishes off the main thread, hence waitFor before asserting.
        waitFor("SUCCESS RM10.00");
        assertTrue(driver.screen(), driver.screen().contains("SUCCESS RM10.00"));
        assertEquals(before.add(new BigDecimal("10.00")), balance());
        // The same token sent again is answered INVALID.
        driver.click("btnSubmit");
        waitFor("INVALID");
        assertTrue(driver.screen(), driver.screen().contains("INVALID"));
    }

    @Test
    public void playStoreAnswersUnpaid() throws Exception {
        // The Google Play way is offered to the store's test accounts only: opened here directly.
        driver.start();
        SignIn.signIn(driver);
        driver.top().startActivity(new Intent(driver.top(), PaymentTopupUI.class));
        driver.settle();
        PaymentTopupUI topup = (PaymentTopupUI) driver.top();
        assertTrue(topup.billingHelper.setupDone);
        // A one-element array lets the lambda record the result; the check right after the launch
        // requires the callback to have run before launchPurchaseFlow returns.
        BillingResult[] answer = new BillingResult[1];
        topup.billingHelper.launchPurchaseFlow(topup, "rt.rm10", 10001, (result, purchase) -> answer[0] = result, "");
        assertFalse(answer[0].isSuccess());
        // The inventory query, without details, must show no purchase of that item either.
        assertFalse(topup.billingHelper.queryInventory(false, null, null).hasPurchase("rt.rm10"));
    }

    /** From the account page's card payment row: picks the printer, then sends a card payment to the terminal app. */
    BigDecimal payByCard(String amount) throws Exception {
        // A phone where no printer was picked yet (the app's static state outlives a test).
        com.rt.srs.mobile.SRSApp.deviceId = "";
        BluetoothPrinter.disconnect();
        account("llfasspay");
        waitFor("Ali Trading");
        driver.click("btnCardPayment");
        // The latest dialog is the printer chooser, and clicking its row 0 picks the first
        // printer.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        driver.settle();
        assertEquals("Printer connected", ShadowToast.getTextOfLatestToast());
        // With the printer connected, the same button now opens the payment form.
        driver.click("btnCardPayment");
        driver.type("edTotalAmont", amount);
        driver.type("edMobileNo", "0111222333");
        driver.type("edEmail", "buyer@mail.example");
        driver.type("edDescr", "Phone case");
        // The balance is taken just before Confirm, so callers compare against the amount held
        // before this payment.
        BigDecimal before = balance();
        driver.click("btnConfirm");
        return before;
    }

    @Test
    public void cardPaymentIsTakenByTheTerminalSentToTheServerAndPrinted() throws Exception {
        // The expected balance is the one before plus the 12.50 charged.
        BigDecimal paid = payByCard("12.50").add(new BigDecimal("12.50"));
        // The terminal app answered; the main screen took its result and sent the update.
        waitForToast("Transaction approved");
        assertEquals(com.rt.srs.mobile.MainActivity2.class, driver.top().getClass());
        assertEquals("COMPLETED", com.rt.srs.mobile.SRSApp.fasspayTransaction.getStatus());
        assertFalse(com.rt.srs.mobile.SRSApp.fasspayTransaction.getFasspayRef().isEmpty());
        // The server update lands after the toast, so the balance is polled until it arrives.
        until(() -> balance().equals(paid));
        assertEquals(paid, balance());
        String receipt = Printer.printed();
        assertTrue(receipt, receipt.contains("** MyDebit **"));
        assertTrue(receipt, receipt.contains(com.rt.srs.mobile.SRSApp.fasspayTransaction.getApprovalCode()));
        BluetoothPrinter.disconnect();
    }

    @Test
    public void aPickedPrinterThatConnectsAgainOpensThePaymentAtOnce() throws Exception {
        com.rt.srs.mobile.SRSApp.deviceId = Printer.ADDRESS; // picked before, the connection since closed
        BluetoothPrinter.disconnect();
        account("llfasspay");
        waitFor("Ali Trading");
        driver.click("btnCardPayment");
        // With an address saved, the button reconnects by itself, shows no chooser and goes
        // straight to the amount form.
        assertTrue(BluetoothPrinter.connected);
        assertTrue(driver.screen(), driver.screen().contains("#edTotalAmont"));
        BluetoothPrinter.disconnect();
    }

    @Test
    public void aDeclinedCardCreditsNothing() throws Exception {
        // The terminal is told to decline before the payment is sent.
        MposTerminal.decline();
        BigDecimal before = payByCard("40.00");
        waitForToast("Transaction declined");
        assertEquals(com.rt.srs.mobile.MainActivity2.class, driver.top().getClass());
        assertEquals("", com.rt.srs.mobile.SRSApp.fasspayTransaction.getFasspayRef());
        // A fixed second is allowed for any late update before checking that the balance did not
        // change.
        Thread.sleep(1000);
        driver.settle();
        assertEquals(before, balance());
        BluetoothPrinter.disconnect();
    }
}
