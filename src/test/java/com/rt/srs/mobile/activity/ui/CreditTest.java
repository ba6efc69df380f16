package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.billing.helper.BillingResult;
import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import driver.AppDriver;
import driver.PlayStoreStandIn;

/** Adding credit to the agent's wallet, each way from the top-up menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    AppDriver driver = new AppDriver();

    @Before
    public void signedIn() throws Exception {
        driver.start();
        // as the sign-in leaves it (issue 3): the agent's number and password, the DEMO agent server
        SessionPrefs.putString("MSISDN", "0123456789");
        SessionPrefs.putString("Password", "secret1");
        AppConfig.connectWsdlFallbackUrl = System.getProperty("srs.server") + "/srsapi/DEMO/service.asmx";
    }

    Activity open(Class<? extends Activity> screen) throws Exception {
        driver.top().startActivity(new Intent(driver.top(), screen));
        driver.settle();
        return driver.top();
    }

    /** Waits for work the driver does not see (plain threads, Volley) until the screen shows text. */
    void waitFor(String text) throws Exception {
        for (int i = 0; i < 100 && !driver.screen().contains(text); i++) {
            Thread.sleep(100);
            driver.settle();
        }
    }

    @Test
    public void topUpMenuShowsTheWaysFeeThenOpensIt() throws Exception {
        open(BankInListUI.class);
        driver.click("llJompay");
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("JomPay top-up. A fee applies of RM1.00"));
        driver.click("text:OK");
        driver.settle();
        assertEquals(JomPayTopupActivity.class, driver.top().getClass());
    }

    @Test
    public void feeDefaultsWhenTheServerGivesNoneAndAWayWithoutMessageIsNotOffered() throws Exception {
        open(BankInListUI.class);
        driver.click("llTNGWallet");
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("Touch 'n Go eWallet. Fee: 1.99%"));
        driver.click("text:OK");
        driver.settle();
        assertEquals(MolPayUI.class, driver.top().getClass());
        driver.back();
        driver.click("llRazerpay");
        driver.settle();
        assertEquals("Coming soon!!", ShadowToast.getTextOfLatestToast());
        assertEquals(BankInListUI.class, driver.top().getClass());
    }

    @Test
    public void manualBankInIsSubmittedAndRecorded() throws Exception {
        open(BankInListUI.class);
        driver.click("llBankIn");
        driver.settle();
        assertEquals(BankInUI.class, driver.top().getClass());
        driver.type("edBankInAmount", "50");
        driver.click("btnSubmit");
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("Transaction Successful."));
        assertEquals("", ((BankInUI) driver.top()).amountEdit.getText().toString());
    }

    @Test
    public void bankInChecksItsFieldsAndReportsARefusal() throws Exception {
        open(BankInUI.class);
        driver.click("btnSubmit");
        assertEquals("Please Insert Amount", ((EditText) driver.find("edBankInAmount")).getError().toString());
        driver.type("edBankInAmount", "20");
        driver.type("edBankInTime", "");
        driver.click("btnSubmit");
        assertEquals("Please Insert Time", ((EditText) driver.find("edBankInTime")).getError().toString());
        SessionPrefs.putString("MSISDN", "0100000000");
        driver.type("edBankInTime", "1015");
        driver.click("btnSubmit");
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("Transaction Failed."));
    }

    @Test
    public void playStoreAnswersUnpaid() throws Exception {
        PlayStoreStandIn.install(RuntimeEnvironment.getApplication());
        PaymentTopupUI topup = (PaymentTopupUI) open(PaymentTopupUI.class);
        assertTrue(topup.billingHelper.setupDone);
        BillingResult[] answer = new BillingResult[1];
        topup.billingHelper.launchPurchaseFlow(topup, "rt.rm10", 10001, (result, purchase) -> answer[0] = result, "");
        assertFalse(answer[0].isSuccess());
        assertFalse(topup.billingHelper.queryInventory(false, null, null).hasPurchase("rt.rm10"));
    }

    @Test
    public void cardPaymentFetchesTheDealerAndPostsThePayment() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open(FasspaySettingUI.class);
        waitFor("Ali Trading");
        assertTrue(driver.screen(), driver.screen().contains("Ali Trading"));
        assertEquals("SSO-DEMO-0123456789", SessionPrefs.getPref("FasspaySSO"));
        // the receipt printer was set up and connected earlier (printer picker)
        assertTrue(new com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter(driver.top(), "00:11:22:33:44:55").connect());
        driver.click("btnCardPayment");
        driver.settle();
        driver.type("edTotalAmont", "12.50");
        driver.type("edMobileNo", "0111222333");
        driver.type("edEmail", "buyer@mail.example");
        driver.type("edDescr", "Phone case");
        driver.click("btnConfirm");
        waitFor("mPOS App Not Found");
        // the server took the payment; no mPOS app is installed on this device
        assertEquals("PENDING", com.rt.srs.mobile.SRSApp.fasspayTransaction.getStatus());
        assertTrue(driver.screen(), driver.screen().contains("mPOS App Not Found"));
        com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter.disconnect();
    }
}
