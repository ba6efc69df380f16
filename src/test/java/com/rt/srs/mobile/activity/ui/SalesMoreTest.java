/*
 * Checks sales flows beyond a plain reload: reprinting and sharing a PIN from the transaction
 * status list, sending credit to another agent, paying a number read from a QR code, and opening
 * share credit from a scanned share code. Tests sign in, seed sales or read balances through
 * ApiRepository, act through the AppDriver, and compare server balances held as BigDecimal so the
 * cents stay exact. A fake Bluetooth printer records what is printed, and the QR flows feed a
 * payload to the scanner's camera view through QrScan. The teardown disconnects the printer and
 * clears the chosen device, so no test sees a printer that an earlier test connected.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.widget.ListView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.AppDriver;
import driver.Printer;
import driver.QrScan;
import driver.SignIn;
import gdsoap.ApiRepository;

/**
 * The agent's sales (issue 5, jobs 4-7) against the stand-in server: transaction status with PIN
 * reprint and share credit from the main screen; scan and pay and the share code through the QR
 * scanner tabs that the bottom bar's QR Code opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesMoreTest {
    AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // The printer connection and SRSApp.deviceId are static, so they would outlive the test
        // without this reset.
        BluetoothPrinter.disconnect();
        SRSApp.deviceId = "";
    }

    /** The QR tabs through the main screen's bottom bar, after signing in; returns their camera view. */
    android.view.View scanner() throws Exception {
        // Signs in, then opens the QR screen from the bottom bar and returns the camera view that
        // QrScan feeds.
        SignIn.signIn(driver);
        driver.menu("action_qrcode");
        assertEquals(QRCodeUI.class, driver.top().getClass());
        return AppDriverText.first(driver.top().getWindow().getDecorView(), app.scan.ScanCameraView.class);
    }

    String rows(String listId) {
        ListView list = (ListView) driver.find(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(AppDriverText.of(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    /**
     * Reads the print counter of one status row, rendered fresh from the adapter, so it shows the
     * value after the latest reprint.
     */
    String printCount(int row) {
        ListView list = (ListView) driver.find("lvTxStatus");
        return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(my.srs.topup.R.id.tvPrintCount)).getText().toString();
    }

    @Test
    public void aPinSaleInTheStatusListIsPrintedAgainCountedAndShared() throws Exception {
        SignIn.signIn(driver);
        // Picks the fake printer's address as the device and connects before the sale, so a
        // reprint has a printer to go to.
        SRSApp.deviceId = Printer.ADDRESS;
        new BluetoothPrinter(driver.top(), SRSApp.deviceId).connect();
        // Seeds a completed RM30 PIN sale through the API; it appears as row 0 of the status list.
        new ApiRepository().submitTransaction("0171234567", "", "30", "3", "APP", "MOID-1", "", "", "");

        driver.menu("nav_myacc");
        driver.click("llCheckTransaction");
        assertTrue(rows("lvTxStatus").contains("CELCOM PIN RM30"));
        assertTrue(rows("lvTxStatus").contains("COMPLETED"));
        // The counter starts at "0" because the sale itself was made through the API, not printed
        // from the app.
        assertEquals("0", printCount(0));

        driver.item("lvTxStatus", 0);
        // button1 of the row's dialog reprints; the receipt carries "REPRINT PIN" and a 16-digit
        // PIN, and the counter rises to 1.
        driver.click("button1");
        String receipt = Printer.printed();
        assertTrue(receipt.contains("REPRINT PIN"));
        assertTrue(receipt.matches("(?s).*PIN : \\d{16}.*"));
        assertEquals("1", printCount(0));

        driver.item("lvTxStatus", 0);
        // button3 of the same dialog opens the share screen with the reprint text.
        driver.click("button3");
        assertEquals(ShareViaUI.class, driver.top().getClass());
        assertTrue(driver.screen().contains("REPRINT PIN"));
    }

    @Test
    public void sharedCreditFromTheMainMenuLeavesTheGiverAndReachesTheReceiverAndTheTransferReport() throws Exception {
        SignIn.signIn(driver);
        ApiRepository api = new ApiRepository();
        // Balances are compared with BigDecimal.equals, which also compares scale, so both sides
        // must keep two decimals, e.g. 100.00 - 12.50 = 87.50.
        java.math.BigDecimal giver = new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance());
        java.math.BigDecimal receiver = new java.math.BigDecimal(api.checkBalance("0198765432", "secret2").getdBalance());

        driver.menu("action_share_love");
        driver.type("edCustMSISDN", "0198765432");
        driver.type("edAmount", "12.50");
        driver.click("btnShareSubmit");

        assertTrue(driver.screen().contains("RM 12.50 shared with 0198765432."));
        assertEquals(giver.subtract(new java.math.BigDecimal("12.50")), new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance()));
        assertEquals(receiver.add(new java.math.BigDecimal("12.50")), new java.math.BigDecimal(api.checkBalance("0198765432", "secret2").getdBalance()));
        // The transfer report is queried for today's date only, in yyyy-MM-dd, so its first row is
        // the 12.50 just sent.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("12.50", api.fetchCustomerTopupTx("0123456789", "secret1", "TRANSFERRED", today, today).get(0).getAmount());
    }

    @Test
    public void aScannedNumberIsPaidWithTheChosenProduct() throws Exception {
        android.view.View scanner = scanner();
        ApiRepository api = new ApiRepository();
        java.math.BigDecimal before = new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance());

        // The scanned text is a plain mobile number; settle lets the scan open the pay screen
        // before it is checked.
        QrScan.show(scanner, "0171234567");
        driver.settle();
        assertEquals(ScanPayUI.class, driver.top().getClass());
        assertTrue(driver.screen().contains("0171234567"));
        // more than the balance: the server refuses, and the failure is shown
        driver.type("edAmount", "900");
        driver.click("btnScanPay");
        // button1 accepts the confirmation; the failure dialog appears next and its own button1
        // closes it.
        driver.click("button1");
        assertTrue(driver.screen().contains("Transaction Failed. Please try again later."));
        driver.click("button1");
        driver.type("edAmount", "5");
        driver.click("btnScanPay");
        assertTrue(driver.screen().contains("Pay RM 5 to 0171234567?"));
        // At 3% of 5.00 the discount is 0.15, so 4.85 is taken from the balance.
        driver.click("button1");

        assertTrue(driver.screen().contains("Transaction Success"));
        // HOTLINK RM5 at 3% discount
        assertEquals(before.subtract(new java.math.BigDecimal("4.85")), new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance()));
        driver.click("button1");
        // Closing the success dialog finishes the pay screen, leaving another activity or none on
        // top.
        assertTrue(driver.top() == null || !(driver.top() instanceof ScanPayUI));
    }

    @Test
    public void aScannedShareCodeOpensShareCreditForItsAgentAndAForgedOneIsRefused() throws Exception {
        android.view.View scanner = scanner();

        String payload = "Siti Mart,0198765432,0";
        // The encoded part does not match the plain fields after it, so the scan is refused with a
        // "NOT VALID" toast.
        QrScan.show(scanner, app.util.StringUtils.encode("Ali,0123456789,0SALT_PLACEHOLDER") + "," + payload);
        driver.settle();
        assertEquals("NOT VALID", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Advances the main looper two seconds before the second scan.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Here the encoded part is built from the same fields that follow, so the code is accepted
        // and opens share credit with the number filled in.
        QrScan.show(scanner, app.util.StringUtils.encode(payload + "SALT_PLACEHOLDER") + "," + payload);
        driver.settle();
        assertEquals(ShareCreditUI.class, driver.top().getClass());
        assertEquals("0198765432", ((android.widget.EditText) driver.find("edCustMSISDN")).getText().toString());
        assertTrue(driver.screen().contains("Siti Mart"));
    }
}
