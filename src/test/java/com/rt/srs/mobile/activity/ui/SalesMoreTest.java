package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import app.util.SessionPrefs;
import driver.AppDriver;
import driver.QrScan;
import e.k.a.a.gdsoap.ApiClient2;

/**
 * The agent's sales (issue 5, jobs 4-7) against the stand-in server: transaction status with PIN
 * reprint, share credit, scan and pay, product category items. The main screen does not open yet,
 * so each screen is opened after signing in the way its caller opens it (same extras).
 */
@RunWith(RobolectricTestRunner.class)
public class SalesMoreTest {
    AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        BluetoothPrinter.disconnect();
    }

    /** Connects to DEMO and signs in as 0123456789 (what the login screen stores; the main screen does not open yet). */
    void signIn() throws Exception {
        driver.start();
        driver.type("etServerCode", "DEMO");
        driver.click("btnConnect");
        SessionPrefs.setLoginId("0123456789");
        SessionPrefs.setPassword("secret1");
    }

    void open(Intent intent) throws Exception {
        driver.top().startActivity(intent);
        driver.settle();
    }

    String rows(String listId) {
        ListView list = (ListView) driver.find(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(AppDriverText.of(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    String printCount(int row) {
        ListView list = (ListView) driver.find("lvTxStatus");
        return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(my.srs.topup.R.id.tvPrintCount)).getText().toString();
    }

    String printed() throws Exception {
        java.lang.reflect.Field socket = BluetoothPrinter.class.getDeclaredField("socket");
        socket.setAccessible(true);
        InputStream sink = shadowOf((android.bluetooth.BluetoothSocket) socket.get(null)).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, "ISO-8859-1");
    }

    @Test
    public void aPinSaleInTheStatusListIsPrintedAgainCountedAndShared() throws Exception {
        signIn();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SRSApp.deviceId = "00:11:22:33:44:55";
        new BluetoothPrinter(driver.top(), SRSApp.deviceId).connect();
        new ApiClient2().submitTransaction("0171234567", "", "30", "9555059400321", "APP", "MOID-1", "", "", "");

        // as the account page's "check transaction" opens it
        open(new Intent(driver.top(), CheckCustomerTxStatusUI.class));
        assertTrue(rows("lvTxStatus").contains("CELCOM PIN RM30"));
        assertTrue(rows("lvTxStatus").contains("COMPLETED"));
        assertEquals("0", printCount(0));

        driver.item("lvTxStatus", 0);
        driver.click("button1");
        String receipt = printed();
        assertTrue(receipt.contains("REPRINT PIN"));
        assertTrue(receipt.matches("(?s).*PIN : \\d{16}.*"));
        assertEquals("1", printCount(0));

        driver.item("lvTxStatus", 0);
        driver.click("button3");
        assertEquals(ShareViaUI.class, driver.top().getClass());
        assertTrue(driver.screen().contains("REPRINT PIN"));
    }

    @Test
    public void sharedCreditLeavesTheGiverAndReachesTheReceiverAndTheTransferReport() throws Exception {
        signIn();
        ApiClient2 api = new ApiClient2();
        java.math.BigDecimal giver = new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance());
        java.math.BigDecimal receiver = new java.math.BigDecimal(api.checkBalance("0198765432", "secret2").getdBalance());

        // as a scanned share code opens it
        Intent intent = new Intent(driver.top(), ShareCreditUI.class);
        intent.putExtra("shareName", "Siti Mart");
        intent.putExtra("shareMobile", "0198765432");
        open(intent);
        assertTrue(driver.screen().contains("Siti Mart"));
        driver.type("edAmount", "12.50");
        driver.click("btnShareSubmit");

        assertTrue(driver.screen().contains("RM 12.50 shared with 0198765432."));
        assertEquals(giver.subtract(new java.math.BigDecimal("12.50")), new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance()));
        assertEquals(receiver.add(new java.math.BigDecimal("12.50")), new java.math.BigDecimal(api.checkBalance("0198765432", "secret2").getdBalance()));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("12.50", api.fetchCustomerTopupTx("0123456789", "secret1", "TRANSFERRED", today, today).get(0).getAmount());
    }

    @Test
    public void aScannedNumberIsPaidWithTheChosenProduct() throws Exception {
        signIn();
        app.util.StringUtils.saveProducts(new ApiClient2().getProducts());
        ApiClient2 api = new ApiClient2();
        java.math.BigDecimal before = new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance());

        // as the scanner opens it for a code of one part
        Intent intent = new Intent(driver.top(), ScanPayUI.class);
        intent.putExtra("result", "0171234567");
        intent.putExtra("mCategory", "SCANPAY");
        open(intent);
        assertTrue(driver.screen().contains("0171234567"));
        driver.type("edAmount", "5");
        driver.click("btnScanPay");
        assertTrue(driver.screen().contains("Pay RM 5 to 0171234567?"));
        driver.click("button1");

        assertTrue(driver.screen().contains("Transaction Success"));
        // HOTLINK RM5 at 3% discount
        assertEquals(before.subtract(new java.math.BigDecimal("4.85")), new java.math.BigDecimal(api.checkBalance("0123456789", "secret1").getdBalance()));
        driver.click("button1");
        assertTrue(driver.top() == null || !(driver.top() instanceof ScanPayUI));
    }

    @Test
    public void aScannedShareCodeOpensShareCreditForItsAgentAndAForgedOneIsRefused() throws Exception {
        signIn();
        // the main screen's QR tabs, on a screen of their own (the main screen does not open yet)
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new app.account.ui.QrCodeTabsFragment()).commitNow();
        driver.settle();
        android.view.View scanner = AppDriverText.first(host.getWindow().getDecorView(), app.scan.ScanCameraView.class);

        String payload = "Siti Mart,0198765432,0";
        QrScan.show(scanner, app.util.StringUtils.encode("Ali,0123456789,0SALT_PLACEHOLDER") + "," + payload);
        driver.settle();
        assertEquals("NOT VALID", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        QrScan.show(scanner, app.util.StringUtils.encode(payload + "SALT_PLACEHOLDER") + "," + payload);
        driver.settle();
        assertEquals(ShareCreditUI.class, driver.top().getClass());
        assertEquals("0198765432", ((android.widget.EditText) driver.find("edCustMSISDN")).getText().toString());
        assertTrue(driver.screen().contains("Siti Mart"));
    }
}
