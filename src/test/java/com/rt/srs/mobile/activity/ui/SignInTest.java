/*
 * Robolectric tests that sign in from the app's launcher screen by driving AppDriver the way a
 * finger would. start() launches the app, type() and click() act on views in the front window and
 * settle the app after each step, and top() gives the foreground activity to check. The connect
 * helper walks the first-run path: server code, connect, tick the terms box, accept. It leaves the
 * login screen in front. The text helper reads a TextView from the front window, which is a
 * showing dialog before the activity. Results are checked both on screen and in the static state
 * of SessionPrefs and SRSApp that the app writes while signing in.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.SRSApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import driver.AppDriver;
import driver.SignIn;

/** Signing in from the app's start, through the driver, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit builds a new test object for each test method, so every test starts with its own
     * driver whose screen stack and event log are empty.
     */
    AppDriver d = new AppDriver();

    /** Starts the app, connects to a server by its code and accepts the terms. */
    AppDriver connect(String serverCode) throws Exception {
        // The terms box must be ticked before Accept is tapped, because the driver refuses a tap
        // on a disabled view, as acceptCannotBeTappedUntilTheBoxIsTicked shows. Each driver step
        // settles the app, so every click finds the screen the previous one opened.
        d.start();
        d.type("etServerCode", serverCode);
        d.click("btnConnect");
        d.click("chkTNC");
        d.click("btnAccept");
        return d;
    }

    /**
     * The id is looked up in the app's resources and then in Android's, so names such as message
     * (a dialog's text) work here too. An id found on no window throws IllegalArgumentException,
     * and a view that is not a TextView fails the cast.
     */
    String text(String idName) {
        return ((TextView) d.find(idName)).getText().toString();
    }

    @Test
    public void serverCodeShowsTheServerAndLeadsToTheLoginScreen() throws Exception {
        // start returns the foreground activity once the app is quiet; on a first run that is the
        // landing screen, hence the cast.
        LoginLadingUI landing = (LoginLadingUI) d.start();
        d.type("etServerCode", "DEMO");
        d.click("btnConnect");

        assertEquals("SRS Demo Server", landing.serverNameText.getText().toString());
        assertEquals("+60312345678", landing.carelineText.getText().toString());
        assertTrue(((ImageView) landing.appIconView).getDrawable() instanceof BitmapDrawable);
        // The empty default makes a missing key fail this comparison instead of throwing.
        assertEquals("CIMB", SessionPrefs.prefs.getString("bank2", ""));
        assertTrue(d.top() instanceof TnCUI);
        d.click("chkTNC");
        d.click("btnAccept");
        assertTrue(d.top() instanceof LoginUI);
        assertTrue(text("tvHq").startsWith("SRS Demo Server"));

        // Clearing the list only makes the driver forget its screens; it does not finish them. The
        // second start follows whatever the launcher opens and drops the screens that finish. With
        // the server code and terms already saved, the app lands on LoginUI.
        d.stack.clear();
        assertTrue(d.start() instanceof LoginUI);
    }

    @Test
    public void loginOpensTheMainScreen() throws Exception {
        SignIn.signIn(d);
        // The assertion message is the driver's event log (screens opened and closed, toasts,
        // printed text), so a failure shows the path the app took.
        assertTrue(d.events.toString(), d.top() instanceof com.rt.srs.mobile.MainActivity2);
        assertTrue(SessionPrefs.isLoggedIn());
        assertEquals("0123456789", SessionPrefs.getMsisdn());
        assertEquals("Ali Trading", SessionPrefs.getAgentName());
        // The count is exact, so any change to the discounted products that come back for this
        // agent changes it.
        assertEquals(15, SRSApp.agentDiscounts.size()); // with the four bills, the three insurance and health products, the SIM pack, the three devices and the category item
        assertEquals(2, SessionPrefs.getTopUpProducts().size());
        assertEquals(1, SessionPrefs.getPinProducts().size());
    }

    @Test
    public void wrongPasswordIsRefusedOnTheLoginScreen() throws Exception {
        connect("DEMO");
        d.type("etMobileNo", "0123456789");
        d.type("etPassword", "wrong");
        d.click("btnLogin");

        assertTrue(d.top() instanceof LoginUI);
        // The error appears in a dialog over the login screen. top() still names LoginUI because
        // dialogs are not on the driver's stack.
        assertTrue(text("message").contains("Invalid mobile number or password"));
        assertFalse(SessionPrefs.isLoggedIn());
    }

    @Test
    public void switchedServerTakesOnlyItsOwnAgents() throws Exception {
        connect("DEMO");
        d.click("tvSwitchServer");
        d.type("etNewServerCode", "EAST");
        // button1 is Android's positive dialog button, found through the same fallback to
        // Android's ids as message.
        d.click("button1");

        assertTrue(text("tvHq").startsWith("SRS East Coast"));
        assertEquals("EAST", SessionPrefs.getServerKey());
        d.type("etMobileNo", "0123456789");
        d.type("etPassword", "secret1");
        d.click("btnLogin");
        // The credentials that reach the main screen on DEMO in loginOpensTheMainScreen are
        // refused here, so only the new server's own agents can sign in.
        assertTrue(text("message").contains("Invalid mobile number or password"));
    }

    @Test
    public void otpResetsAForgottenPassword() throws Exception {
        connect("EAST");
        d.click("tvForgotPassword");
        d.type("etOtpMobileNo", "0198765432");
        d.click("btnRequestOtp");
        // The OTP is whatever SignIn.lastSms reports as last sent to that number. The later call
        // in the sign-in below runs after the reset, and its text is used as the password.
        d.type("etOtp", SignIn.lastSms("0198765432"));
        d.click("btnSubmitOtp");

        assertTrue(text("message").startsWith("Your password has been reset"));
        d.click("button1");
        assertTrue(d.top() instanceof LoginUI);
        SignIn.signIn(d, "EAST", "0198765432", SignIn.lastSms("0198765432"));
        assertTrue(d.top() instanceof com.rt.srs.mobile.MainActivity2);
    }

    @Test
    public void loginScreenShowsTheServersMovingText() throws Exception {
        connect("DEMO");
        assertEquals("Welcome to SRS Demo. Top-up, PINs and bills at your fingertips.", text("tvMovingText"));
        // The shown text and the stored one are checked separately: the view against the literal,
        // the preference against AppConfig.welcomeMessage.
        assertEquals(AppConfig.welcomeMessage, SessionPrefs.preferences.getString("movingText", ""));
    }

    @Test
    public void termsMustBeAcceptedOnceAndDecliningCloses() throws Exception {
        d.start();
        d.type("etServerCode", "DEMO");
        d.click("btnConnect");
        d.click("btnReject");
        // Declining finishes the terms screen and every screen under it, so the driver's stack is
        // empty and top() gives null.
        assertTrue(d.top() == null);

        d.start(); // connected: the login screen asks for the terms again
        d.click("chkTNC");
        d.click("btnAccept");
        assertTrue(d.top() instanceof LoginUI);
        // The default is true, so this passes only when the app has stored false after the
        // acceptance.
        assertFalse(SessionPrefs.getBoolean("newTermsAndConditions", true));
    }

    @Test
    public void acceptCannotBeTappedUntilTheBoxIsTicked() throws Exception {
        d.start();
        d.type("etServerCode", "DEMO");
        d.click("btnConnect");
        // AppDriver.enabled throws IllegalStateException, with the exact message checked below,
        // when the reached view is disabled; fail runs only if the tap went through.
        try {
            d.click("btnAccept");
            fail("Accept was tapped with the box not ticked");
        } catch (IllegalStateException refused) {
            assertEquals("btnAccept is disabled", refused.getMessage());
        }
        assertTrue(d.top() instanceof TnCUI);
        d.click("chkTNC");
        d.click("btnAccept");
        assertTrue(d.top() instanceof LoginUI);
    }

    @Test
    public void unknownOrEmptyServerCodeStaysOnTheLandingScreen() throws Exception {
        LoginLadingUI landing = (LoginLadingUI) d.start();
        // No code has been typed yet, so this is the empty-code case.
        d.click("btnConnect");
        assertTrue(text("message").startsWith("Please enter Server code"));
        d.click("button1");

        d.type("etServerCode", "NOSUCH");
        d.click("btnConnect");
        assertTrue(d.top() instanceof LoginLadingUI);
        assertEquals("SRS Top Up", landing.serverNameText.getText().toString());
        // An unknown code neither moves the app on nor marks the server as connected.
        assertFalse(SessionPrefs.isServerConnected());
    }

    @Test
    public void wrongTacKeepsTheAgentOnTheLoginScreen() throws Exception {
        // The device id is set before start, so the app reads the new value from its first screen.
        // The login below then leads to the TAC field the test types into.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "new-phone");
        connect("DEMO");
        d.type("etMobileNo", "0123456789");
        d.type("etPassword", "secret1");
        d.click("btnLogin");
        d.type("etTac", "000000x");
        d.click("button1");

        assertTrue(d.top() instanceof LoginUI);
        assertTrue(text("message").contains("TAC not match"));
        assertFalse(SessionPrefs.isLoggedIn());
    }

    @Test
    public void emptyFieldsAreAskedFor() throws Exception {
        connect("DEMO");
        // type selects all of the field's text before committing the new text, so an empty string
        // clears whatever the field already holds.
        d.type("etMobileNo", "");
        d.click("btnLogin");
        assertEquals("Please enter Mobile No.", text("message"));
        d.click("button1");
        d.type("etMobileNo", "0123456789");
        d.click("btnLogin");
        assertEquals("Please enter Password", text("message"));
    }
}
