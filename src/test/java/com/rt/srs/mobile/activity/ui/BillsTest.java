/*
 * Drives bill payment end to end through the app's screens with AppDriver, then checks each
 * outcome against the server's own records through ApiRepository: the wallet balance, the latest
 * transaction and the biller's account query. The payment tests start from sign-in and the home or
 * classic page. The rule tests use openBill to jump straight to a bill screen with chosen
 * denominations and account-length limits. Each test gets a fresh driver, and tearDown resets the
 * static printer connection and picked printer, so no test inherits a connected printer from the
 * one before.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import driver.QrScan;
import driver.SignIn;
import gdsoap.ApiRepository;

/** Paying bills (issue 6) against the stand-in server: query an account and pay it, utility and loan bills from the app's start, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        BluetoothPrinter.disconnect();
        com.rt.srs.mobile.SRSApp.deviceId = ""; // the printer picked, as a new process starts
    }

    /** For the rules: the app from its start with the agent signed in, then a bill screen opened as the bill pages open it. */
    void openBill(Class<?> screen, String name, String id, String denominations, String minLen, String maxLen) throws Exception {
        driver.start();
        // The agent's number and password go straight into SessionPrefs, skipping the sign-in
        // screens.
        SessionPrefs.saveMobileNo("0123456789");
        SessionPrefs.savePassword("secret1");
        // Denomination is a comma-separated list of amounts, and MinLen and MaxLen bound the
        // account number's length; against 10 and 12, the 6-digit account in the last test fails.
        Intent intent = new Intent(driver.top(), screen);
        intent.putExtra("Name", name);
        intent.putExtra("pId", id);
        intent.putExtra("Denomination", denominations);
        intent.putExtra("MinLen", minLen);
        intent.putExtra("MaxLen", maxLen);
        intent.putExtra("CATEGORY", "UTILITIES");
        driver.top().startActivity(intent);
        // settle lets the new activity come up before the test touches its views.
        driver.settle();
    }

    /**
     * Builds a comma-separated run of whole numbers with both ends included: range(10, 13) gives
     * "10,11,12,13".
     */
    static String range(int from, int to) {
        StringBuilder s = new StringBuilder().append(from);
        for (int i = from + 1; i <= to; i++) {
            s.append(',').append(i);
        }
        return s.toString();
    }

    /**
     * Asks the server for the balance on each call, so a payment is judged by what the server
     * deducted rather than by what the screen shows.
     */
    BigDecimal balance() {
        return new BigDecimal(new ApiRepository().checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword()).getdBalance());
    }

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void queryAnAccountFromTheClassicPagePayItPrintAndShareTheReceipt() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        driver.menu("srsclassic");
        // the first tap asks for the printer, the next opens the bill
        driver.item("cardViewPaybill", 0);
        // Row 0 of the chooser list picks a printer.
        driver.item("select_dialog_listview", 0);
        driver.item("cardViewPaybill", 0);
        assertEquals(QueryAcountUI.class, driver.top().getClass());

        // the account number from the bill's barcode, through zxing's scanner and the phone's camera
        driver.click("btnScan");
        // The camera permission is granted before the scan result is fed back, so the account
        // field receives the scanned number.
        driver.answerPermission(true);
        QrScan.scan(driver, "4012345678");
        assertEquals("4012345678", text("edAccount"));
        driver.click("btnProceed");
        assertEquals("LIM MEI LING", text("tvAccountName"));
        assertEquals("112.40", text("tvAccountBalance"));
        assertEquals("2024/05/03", text("tvStatementDate"));
        assertEquals("112.40", text("tvOutstandingBalance"));
        assertEquals("89.90", text("tvLastPaymentAmout"));
        // The offered amount is the outstanding 112.40 cut to its whole part plus one: 112 + 1 =
        // 113.
        assertEquals("113", text("edAmount"));

        driver.click("btnProceed");
        assertEquals("113", text("tvTotalPrice"));
        driver.click("btnProcessCheckOut");
        assertEquals("You've have paid ASTROBILL RM 113 to 4012345678", text("tvSuccessMsg"));
        // The server's balance falls by exactly the 113 paid.
        assertEquals(before.subtract(new BigDecimal("113")), balance());

        driver.click("btnPrint");
        String receipt = Printer.printed();
        assertTrue(receipt.contains("** Pay Bill **"));
        // Printer.printed() returns what reached the printer; the receipt puts the account on one
        // line and the biller with the amount on the next.
        assertTrue(receipt.contains("4012345678\nASTROBILL RM113"));

        driver.click("btnShare");
        assertEquals(ShareViaUI.class, driver.top().getClass());
        assertTrue(text("tvReceipt").contains("4012345678"));
        driver.back();

        // the next bill: the same account now owes nothing and shows this payment as its last
        driver.click("btnPayAnotherBill");
        driver.click("btnProceed");
        // 112.40 owed minus the 113.00 just paid leaves -0.60.
        assertEquals("-0.60", text("tvOutstandingBalance"));
        assertEquals("113.00", text("tvLastPaymentAmout"));
    }

    @Test
    public void payAUtilityBillFromThePayBillTile() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        // Home tile 5 and product row 1 lead to the utility detail screen, where the account and
        // amount are typed by hand instead of queried.
        driver.item("gvHome", 5);
        driver.item("lvProduct", 1);
        assertEquals(UltilitiesBillDetailUI.class, driver.top().getClass());

        driver.type("edAccount", "2100123456");
        driver.type("edAmount", "45");
        driver.click("btnProceed");
        assertEquals("2100123456", text("ctvAccountNumber"));
        driver.click("btnProcessCheckOut");
        assertEquals("You've have paid TNBBILL RM 45 to 2100123456", text("tvSuccessMsg"));
        assertEquals(before.subtract(new BigDecimal("45")), balance());
        // The server's latest transaction, row 0 of the status list, carries the paid account as
        // its reload number.
        assertEquals("2100123456", new ApiRepository().getCustomerTxStatus(SessionPrefs.getMsisdn(), SessionPrefs.getPassword())
                .getCustomerTxStatusInfo().get(0).getsReloadMSISDN());
        // The biller's raw query answer, the first sub-element's comma-separated value, now
        // includes this payment of 45.00.
        assertTrue(new ApiRepository().soap.queryAccount("2100123456", "TNBBILL").root.subElements.get(0).value.contains(",0.80,TAN AH KOW,45.00"));
    }

    @Test
    public void payALoanFromTheLoanTile() throws Exception {
        SignIn.signIn(driver);
        BigDecimal before = balance();
        driver.item("gvHome", 12);
        // As on the classic page, the first tap on a product asks for a printer and only the
        // second opens the bill.
        driver.item("rcvProductList", 0);
        driver.item("select_dialog_listview", 0);
        driver.item("rcvProductList", 0);
        assertEquals(UltilitiesBillDetailUI.class, driver.top().getClass());

        driver.type("edAccount", "880101145566");
        driver.type("edAmount", "150");
        driver.click("btnProceed");
        driver.click("btnProcessCheckOut");
        assertEquals("You've have paid PTPTN RM 150 to 880101145566", text("tvSuccessMsg"));
        assertEquals(before.subtract(new BigDecimal("150")), balance());
        // The loan account's query answer now shows the 150.00 just paid.
        assertTrue(new ApiRepository().soap.queryAccount("880101145566", "PTPTN").root.subElements.get(0).value.contains("5080.00,2024/05/01,0.00,AHMAD BIN ISMAIL,150.00"));
    }

    /** One more than the whole balance, at least 10 for Air Selangor and Syabas and 30 for the others. */
    @Test
    public void theSuggestedAmount() throws Exception {
        openBill(QueryAcountUI.class, "AIRSELANGOR", "9990000000804", range(10, 300), "10", "10");
        driver.type("edAccount", "3000000001");
        driver.click("btnProceed");
        assertEquals("4.20", text("tvOutstandingBalance"));
        // The whole part 4 plus one is 5, below this biller's floor of 10, so 10 is offered and
        // the field is locked.
        assertEquals("10", text("edAmount"));
        assertFalse(((EditText) driver.find("edAmount")).isEnabled());

        openBill(QueryAcountUI.class, "TNBBILL", "9990000000802", range(10, 300), "10", "10");
        driver.type("edAccount", "3000000001");
        driver.click("btnProceed");
        // The same account under another biller: 5 is below that biller's floor of 30.
        assertEquals("30", text("edAmount"));

        // a bill listed without denominations allows no amount
        openBill(QueryAcountUI.class, "ASTROBILL", "9990000000801", "", "10", "10");
        driver.type("edAccount", "4012345678");
        driver.click("btnProceed");
        // The first Proceed queries the account and the second tries to pay; with no denominations
        // listed, any amount is refused.
        driver.click("btnProceed");
        assertEquals("Invalid Amount.", ((EditText) driver.find("edAmount")).getError().toString());
    }

    @Test
    public void anUnknownAccountCannotBePaid() throws Exception {
        openBill(QueryAcountUI.class, "ASTROBILL", "9990000000801", range(30, 300), "10", "10");
        driver.type("edAccount", "4099999999");
        driver.click("btnProceed");
        assertEquals("Invalid Account Number", text("tvAccountName"));
        // An unknown account hides Proceed, so nothing can go on to payment.
        assertEquals(View.GONE, driver.find("btnProceed").getVisibility());
        // a TNB account asked under Astro is not Astro's
        openBill(QueryAcountUI.class, "ASTROBILL", "9990000000801", range(30, 300), "10", "10");
        driver.type("edAccount", "2100123456");
        driver.click("btnProceed");
        assertEquals("Invalid Account Number", text("tvAccountName"));

        // back on the first page asks first: Cancel stays, OK leaves
        android.app.Activity bill = driver.top();
        driver.back();
        // button2 and button1 are the negative and positive buttons of the Android alert dialog.
        driver.click("button2");
        assertFalse(bill.isFinishing());
        driver.back();
        driver.click("button1");
        assertTrue(bill.isFinishing());
    }

    @Test
    public void utilityBillChecksAndARefusedPayment() throws Exception {
        // The account must have 10 to 12 digits, and the first and last denominations act as the
        // allowed minimum and maximum amounts.
        openBill(UltilitiesBillDetailUI.class, "TNBBILL", "9990000000802", "10,1000", "10", "12");
        BigDecimal before = balance();

        driver.type("edAccount", "210012");
        driver.type("edAmount", "45");
        driver.click("btnProceed");
        // Six digits is short of the minimum length of 10.
        assertEquals("Invalid Account No.", ((EditText) driver.find("edAccount")).getError().toString());
        driver.type("edAccount", "2100999999");
        driver.type("edAmount", "5");
        driver.click("btnProceed");
        assertEquals("Min RM 10", ((EditText) driver.find("edAmount")).getError().toString());
        driver.type("edAmount", "1500");
        driver.click("btnProceed");
        assertEquals("Max RM 1000", ((EditText) driver.find("edAmount")).getError().toString());
        // Each rejected field keeps the flipper on its first page, the form.
        assertEquals(0, ((ViewFlipper) driver.find("billViewFlipper")).getDisplayedChild());

        // the biller does not know the account: the server refuses and nothing is taken
        driver.type("edAmount", "45");
        driver.click("btnProceed");
        driver.click("btnProcessCheckOut");
        assertTrue(driver.screen().contains("Transaction Failed. Please try again later. Error : INVALID_ACCOUNT"));
        driver.click("button1");
        // After the failure dialog is dismissed, the flipper stays on page 1, the page with the
        // checkout button, and the server's balance is unchanged.
        assertEquals(1, ((ViewFlipper) driver.find("billViewFlipper")).getDisplayedChild());
        assertEquals(before, balance());
    }
}
