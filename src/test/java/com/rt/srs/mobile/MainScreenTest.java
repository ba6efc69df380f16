/*
 * Robolectric tests that start the app through AppDriver, sign in with SignIn and then drive the
 * main screen by menu ids, clicks, list items and the back key. After each step they check the
 * fragment in the content frame, adapter counts, view texts, the latest dialog or toast, the
 * driver's recorded events and data held by the server or the notification database. Each test
 * calls driver.start() before SignIn.signIn, because every helper below reads the activity on top
 * of the driver's stack. The small helpers cast found views to the expected widget, so a view of
 * another type fails with a ClassCastException.
 */
package com.rt.srs.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.rt.srs.mobile.activity.ui.AgentMap;
import com.rt.srs.mobile.activity.ui.LoginUI;
import com.rt.srs.mobile.activity.ui.PtptnUI;
import com.rt.srs.mobile.activity.ui.SettingUI;
import com.rt.srs.mobile.activity.ui.TutorialUI;
import com.rt.srs.mobile.gcm.GCMNotificationActivity;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
import app.account.ui.SimPackFragment;
import app.account.ui.TopUpGridFragment;
import app.account.ui.TopUpTabsFragment;
import app.account.ui.WhatsHotFragment;
import app.srs.mobile.core.fragments.SignupFragment;
import app.util.SessionPrefs;
import driver.AppDriver;
import driver.Clock;
import driver.Printer;
import driver.SignIn;

/** The main screen from the app's start, through the driver, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own driver
     * and activity stack.
     */
    AppDriver driver = new AppDriver();

    /**
     * The fragment now shown in content_frame; the cast needs MainActivity2 on top, so call it
     * only while the main screen is in front.
     */
    Fragment page() {
        return ((MainActivity2) driver.top()).getSupportFragmentManager().findFragmentById(my.srs.topup.R.id.content_frame);
    }

    /**
     * Counts the items in the adapter of the GridView with this id name, which is how the product
     * pages are measured.
     */
    int rows(String idName) {
        return ((GridView) driver.find(idName)).getAdapter().getCount();
    }

    String text(String idName) {
        return ((TextView) driver.find(idName)).getText().toString();
    }

    /**
     * Reads the message view of the most recent dialog, as recorded by Robolectric's ShadowDialog;
     * it fails if that dialog has no android.R.id.message view.
     */
    String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Counts the rows whose readFlag is "0" straight from the SQLite table, not from the list on
     * screen, and closes the cursor before returning.
     */
    int unread() {
        android.database.Cursor cursor = SRSApp.notificationDatabase.getReadableDatabase().rawQuery("SELECT * FROM Notification WHERE readFlag = ?", new String[]{"0"});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * True while any MainActivity2 on the driver's stack is not finishing; a main activity that is
     * finishing counts as closed.
     */
    boolean mainScreenOpen() {
        for (org.robolectric.android.controller.ActivityController<?> screen : driver.stack) {
            if (screen.get() instanceof MainActivity2 && !screen.get().isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after every test, so a printer connection made by one test is dropped before the next
     * test starts.
     */
    @After
    public void disconnectPrinter() {
        BluetoothPrinter.disconnect();
    }

    @Test
    public void drawerAndBottomBarOpenTheirPagesWithTheCatalogue() throws Exception {
        driver.start();
        // Bluetooth is switched off before sign-in, so picking a PIN product later shows the
        // Bluetooth toast rather than printing.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SignIn.signIn(driver);
        assertTrue(page() instanceof HomeDashboardFragment);
        // Each pair is a menu id and the fragment class it must open; the id is used as the assert
        // message, so a failure names the menu item.
        Object[][] pages = {
                {"srsclassic", ClassicHomeFragment.class}, {"nav_data", HomeFragment.class}, {"nav_topup", CategoryFragment.class},
                {"nav_accessment", CategoryFragment.class}, {"nav_pin", ProductCategoryFragment.class},
                {"nav_pastpaid", ProductGridFragment.class}, {"nav_paybill", ProductGridFragment.class},
                {"nav_international", TopUpGridFragment.class}, {"nav_games", TopUpTabsFragment.class},
                {"nav_voucher", TopUpTabsFragment.class}, {"nav_ewallet", TopUpTabsFragment.class},
                {"nav_buyproduct", SimPackFragment.class}, {"nav_carinsurance", InsuranceFragment.class},
                {"nav_servicereg", ServicesRegistrationFragment.class}, {"nav_signup", SignupFragment.class},
                {"nav_whatshot", WhatsHotFragment.class}, {"nav_notificaton", NotificationFragment.class},
                {"srsfeedback", FeedbackFragment.class}, {"nav_myacc", AccountFragment.class}, {"action_btnHome", HomeDashboardFragment.class}};
        for (Object[] item : pages) {
            driver.menu((String) item[0]);
            assertEquals(item[0].toString(), item[1], page().getClass());
        }
        driver.menu("nav_pin");
        // The PIN grid shows exactly as many rows as the catalogue kept under "PIN".
        assertEquals(SessionPrefs.getProducts("PIN").size(), rows("lvProduct"));
        driver.item("lvProduct", 0);
        assertEquals("Please turn on Bluetooth", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // For each category the grid must list that type's kept products, and tapping the first
        // one must open another activity in front of the main screen.
        String[][] categories = {{"nav_topup", "RELOAD"}, {"nav_paybill", "BILL"}, {"nav_accessment", "ACCESSMENT"}};
        for (String[] category : categories) {
            driver.menu(category[0]);
            assertTrue(rows("lvProduct") > 0);
            assertEquals(SessionPrefs.getProducts(category[1]).size(), rows("lvProduct"));
            driver.item("lvProduct", 0);
            assertFalse(category[0], driver.top() instanceof MainActivity2);
            driver.back();
            if (category[1].equals("BILL")) {
                driver.click("button1"); // the bill query asks before back leaves it
            }
        }
        // The loan entry opens its own activity, which lists one product.
        driver.menu("nav_loan");
        assertTrue(driver.top() instanceof PtptnUI);
        assertEquals(1, ((RecyclerView) driver.find("rcvProductList")).getAdapter().getItemCount());
    }

    @Test
    public void drawerHeaderShowsBalanceAndProfitAndTheLoginIsRecorded() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        // Right after sign-in the drawer header shows a balance of 500.00 and a profit of 0.00.
        assertEquals("500.00", text("tvAgentBal"));
        assertEquals("0.00", text("tvProfit"));
        // This sale goes straight to the server through ApiRepository, so the screens have not yet
        // seen the change in balance.
        new gdsoap.ApiRepository().submitTransaction("0191112222", "", "10.00", "9555045100105", "ANDROID", "M1", "", "", "");

        driver.click("nav");
        driver.click("tvAgentBal");
        // Tapping the balance refreshes it; the header must then match what checkBalance returns
        // for the same agent, which is no longer 500.00.
        assertEquals(new gdsoap.ApiRepository().checkBalance("0123456789", "secret1").getdBalance(), text("tvAgentBal"));
        assertFalse("500.00".equals(text("tvAgentBal")));
        driver.menu("nav_home");
        // After returning home, the profit reflects the 10.00 sale made above.
        assertEquals("0.30", text("tvProfit"));
        // The login must also be recorded on the server, so the test reads its LoginHistory and
        // Agent lists over HTTP at the srs.server address and looks for the agent's number.
        try (InputStream in = new URL(System.getProperty("srs.server") + "/AzureOnlineReloadAPI/api/LoginHistory").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"MSISDN\":\"0123456789\""));
        }
        try (InputStream in = new URL(System.getProperty("srs.server") + "/AzureOnlineReloadAPI/api/Agent").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"HPNo\":\"0123456789\""));
        }
    }

    @Test
    public void homePageShowsItsArtAndHottestDeals() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        // Advances the clock by 1000 ms so the slider has time to load its image before the
        // drawable is checked.
        Clock.pass(driver, 1000);
        assertTrue(((ImageView) driver.find("daimajia_slider_image")).getDrawable() != null);
        RecyclerView deals = (RecyclerView) driver.find("cardViewHottestDeal");
        assertEquals(3, deals.getAdapter().getItemCount());
        assertEquals("", text("titleTextView"));
        driver.item("cardViewHottestDeal", 0);
        // Tapping the first hottest deal opens the SIM pack page.
        assertEquals(SimPackFragment.class, page().getClass());
    }

    @Test
    public void settingsUpdateProductsPrintATestReceiptAndGateTheAgentMap() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        driver.menu("nav_myacc");
        driver.click("llSetting");
        assertTrue(driver.top() instanceof SettingUI);

        // Emptying the kept catalogue makes the later counts prove that Update Product downloaded
        // it again.
        SessionPrefs.putString("ProductList", "[]");
        driver.click("llUpdateProduct");
        assertEquals(2, SessionPrefs.getProducts("RELOAD").size());
        assertEquals("HOTLINK RM5", SessionPrefs.getProducts("RELOAD").get(0).getName());
        assertEquals("10,1000", SessionPrefs.getProducts("BILL").get(1).getDenomination()); // TNBBILL stays payable

        driver.click("llSelectPrinter");
        // Picking the first listed printer stores its address as SRSApp.deviceId, which the test
        // print then uses.
        driver.item("select_dialog_listview", 0);
        assertEquals(Printer.ADDRESS, SRSApp.deviceId);
        driver.click("llTestPrint");
        String printed = Printer.printed();
        assertTrue(printed, printed.contains("SAMPLE RM5"));

        driver.click("llHelpLine");
        assertEquals("For asistance please call +60312345678", dialogText());
        driver.click("button1");
        // A wrong code (1234) leaves Settings on top; the code 22882288 opens the agent map.
        driver.click("llAgentLocation");
        ((TextView) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("1234");
        driver.click("button1");
        assertTrue(driver.top() instanceof SettingUI);
        driver.click("llAgentLocation");
        ((TextView) ShadowDialog.getLatestDialog().getCurrentFocus()).setText("22882288");
        driver.click("button1");
        assertTrue(driver.top() instanceof AgentMap);
        driver.back();
        driver.click("llUpdateApp");
        // Update App must send a VIEW intent to the store page for my.srs.topup.
        assertTrue(driver.events.contains("intent android.intent.action.VIEW market://details?id=my.srs.topup"));
    }

    @Test
    public void pushedMessagesAreListedOpenedAndMarkedRead() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        // One message arrives before the list is open and one while it is shown, so the list must
        // pick up new pushes while it is on screen.
        driver.push("Promo", "Double bonus today");
        driver.menu("nav_notificaton");
        RecyclerView list = (RecyclerView) driver.find("my_recycler_view");
        assertEquals(1, list.getAdapter().getItemCount());
        driver.push("Stock", "New SIM packs");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, unread());

        driver.item("my_recycler_view", 0);
        assertTrue(driver.top() instanceof GCMNotificationActivity);
        driver.back();
        // Mark all read must clear every unread row, including the one never opened.
        driver.menu("action_mark_all");
        assertEquals(0, unread());
    }

    @Test
    public void tutorialFeedbackWhatsHotExitAndLogOut() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        driver.menu("nav_myacc");
        driver.click("llHowSRSWorks");
        assertTrue(driver.top() instanceof TutorialUI);
        assertTrue(driver.find("text:Looking For Best Deals?") != null);
        // Four Next taps take the tutorial through its last page and back to the main screen.
        for (int step = 0; step < 4; step++) {
            driver.click("text:Next");
        }
        assertTrue(driver.top() instanceof MainActivity2);

        driver.menu("srsfeedback");
        driver.type("edFeedback", "Please add more PIN products");
        driver.click("btnSubmit");
        String sent = driver.events.get(driver.events.size() - 1);
        // Feedback is sent as a WhatsApp link; the text is URL-encoded, so spaces appear as plus
        // signs.
        assertTrue(sent, sent.startsWith("intent android.intent.action.VIEW https://api.whatsapp.com/send?phone=60"));
        assertTrue(sent, sent.contains("Please+add+more+PIN+products"));

        driver.menu("nav_whatshot");
        assertEquals("https://t.me/s/example_channel", shadowOf((WebView) driver.find("wv")).getLastLoadedUrl());

        // Back on the main screen asks before exiting; the negative button (button2) keeps the
        // main screen open.
        driver.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
        assertEquals(driver.top().getString(my.srs.topup.R.string.exitapp), dialogText());
        driver.click("button2");
        assertTrue(driver.top() instanceof MainActivity2);

        driver.menu("nav_myacc");
        // Logging out must show LoginUI and leave no main activity open on the stack.
        driver.click("llLogout");
        assertTrue(driver.top() instanceof LoginUI);
        assertFalse(mainScreenOpen());
    }

    @Test
    public void emptyCategoryRefusedBalanceAndNoNotifications() throws Exception {
        driver.start();
        SignIn.signIn(driver);
        // The e-wallet category has no kept products, so its grid is empty.
        driver.menu("nav_ewallet");
        assertEquals(0, rows("lvProduct"));
        // a kept catalogue without the game top-up list: its page shows none
        SessionPrefs.prefs.remove("game_topup").commit();
        driver.menu("nav_games");
        assertEquals(0, rows("lvProduct"));
        driver.menu("nav_notificaton");
        assertEquals(0, ((RecyclerView) driver.find("my_recycler_view")).getAdapter().getItemCount());

        // With a saved password the server will refuse, the balance refresh must show something
        // that is not a number.
        SessionPrefs.savePassword("changed");
        driver.click("nav");
        driver.click("tvAgentBal");
        assertFalse(text("tvAgentBal"), text("tvAgentBal").matches("[0-9.]+"));

        driver.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        driver.settle();
        // Here the positive button confirms the exit, so no main activity stays open.
        driver.click("button1");
        assertFalse(mainScreenOpen());
    }
}
