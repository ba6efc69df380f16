/*
 * Walks the basic sales flows from a fresh sign-in: reloading a number, a sale refused by the
 * server or by the form, buying and printing a PIN, and a PIN request for a product the server
 * does not sell. Each test reads the signed-in agent's balance through ApiRepository before and
 * after, so every sale is checked against what the server took. Screens are driven through
 * AppDriver by view id, with button1 and button2 as the positive and negative buttons of the
 * dialogs shown. The teardown drops the printer connection and the chosen printer so the next test
 * starts without one.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.util.SessionPrefs;
import driver.AppDriver;
import driver.Printer;
import driver.SignIn;
import gdsoap.ApiRepository;

/** The agent's sales (issue 5) from the app's start against the stand-in server: reload a number, buy and print a PIN, share its receipt. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        BluetoothPrinter.disconnect();
        com.rt.srs.mobile.SRSApp.deviceId = ""; // the printer picked, as a new process starts
    }

    /**
     * Uses the session's number and password, so it follows whichever agent signed in, including
     * the second agent of the refused-sale test.
     */
    BigDecimal balance() {
        return new BigDecimal(new ApiRepository().checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword()).getdBalance());
    }

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void reloadANumberFromTheTopUpTile() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        // Tile 0 of the home grid is Top Up; row 1 of its product list is HOTLINK RM10.
        driver.item("gvHome", 0);
        driver.item("lvProduct", 1);
        assertEquals("HOTLINK RM10", text("tvProductTitle"));

        // Price cell 0 is the RM 10.00 denomination that the confirmation then names.
        driver.item("gvProductPrice", 0);
        driver.type("edMobileNo", "0171234567");
        driver.click("btnSubmit");
        assertTrue(driver.screen().contains("Reload RM 10.00 to 0171234567?"));
        driver.click("button1");

        assertTrue(text("tvSuccessMessage").contains("HOTLINK RM10 RM 10.00 to 0171234567"));
        assertEquals("0171234567", text("tvSuccessMsisdn").trim());
        // the catalogue's product number reached the server as this product: 3% discount, 9.70 off
        assertEquals(before.subtract(new BigDecimal("9.70")), balance());
    }

    @Test
    public void aRefusedSaleShowsTheServersReasonAndAnEmptyNumberSendsNothing() throws Exception {
        // Signs in as a second agent, so the large sale below runs against that agent's balance.
        SignIn.signIn(driver, "EAST", "0198765432", "secret2");
        BigDecimal before = balance();
        driver.item("gvHome", 0);
        driver.item("lvProduct", 0);

        driver.type("edAmount", "5");
        driver.click("btnSubmit");
        // With no number typed, the form stops the sale before anything reaches the server.
        assertTrue(driver.screen().contains("Please enter the mobile number."));
        driver.click("button1");

        driver.type("edMobileNo", "0171234567");
        // 900 is more than the agent holds, so the server refuses and its reason is shown.
        driver.type("edAmount", "900");
        driver.click("btnSubmit");
        driver.click("button1");
        assertTrue(driver.screen().contains("Error : SUBMIT_INSUFFICIENT_BALANCE"));
        driver.click("button1");
        // After the error the flipper is back on its first page and the balance is unchanged.
        assertEquals(0, ((ViewFlipper) driver.find("productDetailFlipper")).getDisplayedChild());
        assertEquals(before, balance());
    }

    @Test
    public void buyAPinFromThePinTilePrintItAndShareItsReceipt() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        driver.item("gvHome", 3);
        // the first tap asks for the printer, the next opens the PIN
        driver.item("lvProduct", 0);
        // The first product tap asks for a printer; row 0 of the picker list is chosen before the
        // product is tapped again.
        driver.item("select_dialog_listview", 0);
        driver.item("lvProduct", 0);

        driver.item("gvPinPrice", 0);
        driver.click("btnBuyPin");
        // button1 confirms the purchase; button2 then closes the printed-receipt dialog.
        driver.click("button1");
        assertTrue(driver.screen().contains("The PIN receipt has been printed."));
        driver.click("button2");

        String pin = text("tvPin");
        assertTrue(pin.matches("\\d{16}"));
        assertTrue(text("tvSerial").matches("Serial No : \\d{10}"));
        assertTrue(text("tvExpiry").startsWith("Expiry : 20"));
        // The RM30 PIN costs the agent 29.50, so 0.50 less than face value is taken.
        assertEquals(before.subtract(new BigDecimal("29.50")), balance());
        assertTrue(Printer.printed().contains("PIN : " + pin));

        driver.click("btnSharePin");
        assertEquals(ShareViaUI.class, driver.top().getClass());
        assertTrue(text("tvReceipt").contains("PIN : " + pin));
        driver.click("btnShare");
        // The share button hands the receipt to Android's chooser intent, which the driver's
        // screen text reports.
        assertTrue(driver.screen().contains("intent android.intent.action.CHOOSER"));
    }

    /** A product the server does not sell (not in the catalogue, so opened as its PIN screen is opened). */
    @Test
    public void aPinRequestThatFailsShowsWhyAndTakesNothing() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        // Opens the PIN screen directly with an all-zero product number, so the request reaches
        // the server with a product it rejects.
        driver.top().startActivity(new Intent(driver.top(), PinDetailUI.class).putExtra("Name", "CELCOM PIN RM30")
                .putExtra("pId", "0000000000000").putExtra("Denomination", "30").putExtra("Keyword", ""));
        driver.settle();

        driver.item("gvPinPrice", 0);
        driver.click("btnBuyPin");
        driver.click("button1");

        assertTrue(driver.screen().contains("INVALID_PRODUCT. Please try again later."));
        driver.click("button1");
        // The failure returns the flipper to its first page, and the balance check shows nothing
        // was taken.
        assertEquals(0, ((ViewFlipper) driver.find("pinFlipper")).getDisplayedChild());
        assertEquals(before, balance());
    }
}
