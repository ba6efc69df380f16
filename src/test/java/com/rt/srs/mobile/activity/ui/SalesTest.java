package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.math.BigDecimal;

import app.util.SessionPrefs;
import driver.AppDriver;
import e.k.a.a.gdsoap.ApiClient2;

/** The agent's sales (issue 5) against the stand-in server: reload a number, buy and print a PIN, share its receipt. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        BluetoothPrinter.disconnect();
    }

    /** The app from its start with the agent signed in, then the product screen the home page opens. */
    void openProduct(String agent, String password, Class<?> screen, String name, String id, String denominations) throws Exception {
        driver.start();
        SessionPrefs.saveMobileNo(agent);
        SessionPrefs.savePassword(password);
        Intent intent = new Intent(driver.top(), screen);
        intent.putExtra("Name", name);
        intent.putExtra("pId", id);
        intent.putExtra("Denomination", denominations);
        intent.putExtra("Keyword", "");
        driver.top().startActivity(intent);
        driver.settle();
    }

    BigDecimal balance() {
        return new BigDecimal(new ApiClient2().checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword()).getdBalance());
    }

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void reloadANumberTakesTheDiscountedPriceOffTheBalance() throws Exception {
        openProduct("0123456789", "secret1", ProductDetailUI.class, "HOTLINK RM10", "9555045100105", "5,10,30");
        BigDecimal before = balance();

        driver.item("gvProductPrice", 1);
        driver.type("edMobileNo", "0171234567");
        driver.click("btnSubmit");
        assertTrue(driver.screen().contains("Reload RM 10 to 0171234567?"));
        driver.click("button1");

        assertTrue(text("tvSuccessMessage").contains("HOTLINK RM10 RM 10 to 0171234567"));
        assertEquals("0171234567", text("tvSuccessMsisdn").trim());
        // "RM 10" went to the server as 10: 3% discount, 9.70 off
        assertEquals(before.subtract(new BigDecimal("9.70")), balance());
    }

    @Test
    public void aRefusedSaleShowsTheServersReasonAndAnEmptyNumberSendsNothing() throws Exception {
        openProduct("0198765432", "secret2", ProductDetailUI.class, "HOTLINK RM5", "9555045100051", "5");
        BigDecimal before = balance();

        driver.type("edAmount", "5");
        driver.click("btnSubmit");
        assertTrue(driver.screen().contains("Please enter the mobile number."));
        driver.click("button1");

        driver.type("edMobileNo", "0171234567");
        driver.type("edAmount", "900");
        driver.click("btnSubmit");
        driver.click("button1");
        assertTrue(driver.screen().contains("Error : SUBMIT_INSUFFICIENT_BALANCE"));
        driver.click("button1");
        assertEquals(0, ((ViewFlipper) driver.find("productDetailFlipper")).getDisplayedChild());
        assertEquals(before, balance());
    }

    @Test
    public void buyAPinPrintsItShowsItAndSharesItsReceipt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SRSApp.deviceId = "00:11:22:33:44:55";
        openProduct("0123456789", "secret1", PinDetailUI.class, "CELCOM PIN RM30", "9555059400321", "30");
        new BluetoothPrinter(driver.top(), SRSApp.deviceId).connect();
        BigDecimal before = balance();

        driver.item("gvPinPrice", 0);
        driver.click("btnBuyPin");
        driver.click("button1");
        assertTrue(driver.screen().contains("The PIN receipt has been printed."));
        driver.click("button2");

        String pin = text("tvPin");
        assertTrue(pin.matches("\\d{16}"));
        assertTrue(text("tvSerial").matches("Serial No : \\d{10}"));
        assertTrue(text("tvExpiry").startsWith("Expiry : 20"));
        assertEquals(before.subtract(new BigDecimal("29.50")), balance());
        java.lang.reflect.Field socket = BluetoothPrinter.class.getDeclaredField("socket");
        socket.setAccessible(true);
        InputStream sink = shadowOf((android.bluetooth.BluetoothSocket) socket.get(null)).getOutputStreamSink();
        byte[] printed = new byte[sink.available()];
        sink.read(printed);
        assertTrue(new String(printed, "ISO-8859-1").contains("PIN : " + pin));

        driver.click("btnSharePin");
        assertEquals(ShareViaUI.class, driver.top().getClass());
        assertTrue(text("tvReceipt").contains("PIN : " + pin));
        driver.click("btnShare");
        assertTrue(driver.screen().contains("intent android.intent.action.CHOOSER"));
    }

    @Test
    public void aPinRequestThatFailsShowsWhyAndTakesNothing() throws Exception {
        openProduct("0123456789", "secret1", PinDetailUI.class, "CELCOM PIN RM30", "0000000000000", "30");
        BigDecimal before = balance();

        driver.item("gvPinPrice", 0);
        driver.click("btnBuyPin");
        driver.click("button1");

        assertTrue(driver.screen().contains("INVALID_PRODUCT. Please try again later."));
        driver.click("button1");
        assertEquals(0, ((ViewFlipper) driver.find("pinFlipper")).getDisplayedChild());
        assertEquals(before, balance());
    }
}
