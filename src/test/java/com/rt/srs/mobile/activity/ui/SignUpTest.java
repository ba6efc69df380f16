/*
 * Robolectric tests of the customer sign-up and service registration screens, each run from a
 * fresh app start. The open helper starts the app, signs in through SignIn, picks a drawer page
 * with AppDriver.menu and a row of its lvProduct list, then insists that the exact screen class is
 * in front. signForm fills the subscribe form in the order the screen reveals it. Results are read
 * from widget errors, toasts, Robolectric's latest dialog, the SMS shadow and files under the
 * storage folder. Native graphics mode runs Android's drawing for real instead of as no-ops.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import driver.AppDriver;
import driver.SignIn;

/** Signing customers up to services, each job from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    AppDriver driver = new AppDriver();

    /** From the app's start: signs in, opens a page of the drawer and taps a row of its services list. */
    Activity open(String page, int row, Class<?> screen) throws Exception {
        // getClass is compared for equality, so a subclass of the expected screen fails. The
        // foreground activity is returned for the caller to cast.
        driver.start();
        SignIn.signIn(driver);
        driver.menu(page);
        driver.item("lvProduct", row);
        assertEquals(screen, driver.top().getClass());
        return driver.top();
    }

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Reads the newest dialog Robolectric has seen, whether or not it is still showing, unlike the
     * driver's find. It throws NullPointerException when no dialog was ever created.
     */
    static String dialogMessage() {
        return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Subscribe opens the form, so it must come before the fields are typed; each step settles the
     * app before the next one.
     */
    void signForm(String name, String mobile) throws Exception {
        driver.click("btnSubscribe");
        driver.type("edName", name);
        driver.type("edMSISDN", mobile);
        driver.click("btnSignUp");
    }

    @Test
    public void njoiShowsTheServersInformationAndSignsTheCustomerUp() throws Exception {
        // Rows are adapter positions: the driver clicks the laid-out row at that position, or
        // builds one from the adapter when none is on screen.
        open("nav_signup", 0, NJOISignUpUI.class);
        assertTrue(text("njoiMessageInfo").startsWith("NJOI prepaid satellite TV"));
        signForm("Lim Ah Seng", "0171234501");
        assertEquals("Thank You, Our customer service will contact you soon.", dialogMessage());
    }

    @Test
    public void timeSignsTheCustomerUp() throws Exception {
        open("nav_signup", 2, TIMESignUpUI.class);
        signForm("Nur Aisyah", "0171234502");
        assertEquals("Thank You, Our customer service will contact you soon.", dialogMessage());
    }

    @Test
    public void maxisShowsItsInformationAndSignsTheCustomerUp() throws Exception {
        open("nav_signup", 3, MaxisSignUpUI.class);
        assertTrue(text("njoiMessageInfo").startsWith("MAXISOne Home fibre"));
        signForm("Rajesh Kumar", "0171234503");
        assertEquals("Thank You, Our customer service will contact you soon.", dialogMessage());
    }

    @Test
    public void postpaidTakesPhotosAndSignatureThenUploadsThem() throws Exception {
        PrepaidSignUpUI screen = (PrepaidSignUpUI) open("nav_signup", 1, PrepaidSignUpUI.class);
        // file() gives the local directory behind the storage reference. It is created and its
        // current entries are noted, so only the folders this run adds are counted.
        java.io.File folder = com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child("ServicesRegistration").file();
        folder.mkdirs();
        java.util.List<String> earlier = java.util.Arrays.asList(folder.list());
        // The screen asks for a runtime permission when it opens. Until the request is answered,
        // the driver refuses every tap and every typing step.
        driver.answerPermission(true);
        driver.type("edName", "Tan Mei Ling");
        driver.type("edMSISDN", "0171234504");
        driver.click("btnSelectProduct");
        driver.click("tvDiGi");
        // The second row of the package list that tapping the carrier opens.
        driver.item("listview", 1);
        assertEquals("DiGi Postpaid 50", text("tvSelectPackage"));
        // The two photo taps start camera intents, which the driver answers through Camera.take
        // without opening a screen.
        driver.click("llNRICF");
        driver.click("llNRICB");
        assertEquals(View.VISIBLE, driver.find("imgICBDone").getVisibility());
        driver.click("chkAgree");
        driver.click("btnSubmit");
        // The driver draws a fixed stroke on the pad; button1 then confirms the dialog that
        // submitting raised.
        driver.sign("signature_pad");
        driver.click("button1");
        assertEquals("Thank You, Our customer service will contact you soon.", dialogMessage());
        // Files are counted inside folders that are new since the start and whose names end with
        // the customer's name and number. One such folder holding three files passes; two folders
        // with two files each give four and fail.
        int uploads = 0;
        for (java.io.File registration : folder.listFiles()) {
            if (!earlier.contains(registration.getName()) && registration.getName().endsWith("_Tan Mei Ling_0171234504")) {
                uploads += registration.list().length;
            }
        }
        assertEquals(3, uploads);
        // A successful submission leaves the name field empty.
        assertEquals("", screen.nameEdit.getText().toString());
    }

    @Test
    public void fibreShowsTheChosenService() throws Exception {
        ServicesRegistrationUi screen = (ServicesRegistrationUi) open("nav_servicereg", 5, ServicesRegistrationUi.class);
        // Row 5 of the services page opens the registration screen with that service's title and
        // image.
        assertEquals("UNIFI FIBRE", screen.getSupportActionBar().getTitle());
        assertTrue(((android.widget.ImageView) driver.find("imgProduct")).getDrawable() != null);
    }

    @Test
    public void signUpNowListsProductsSendsTheSmsAndShowsTheBankInDetails() throws Exception {
        // Sign-up-now is reached from the login screen before signing in, so this test walks the
        // connect steps itself instead of using open.
        driver.start();
        driver.type("etServerCode", "DEMO");
        driver.click("btnConnect");
        driver.click("chkTNC");
        driver.click("btnAccept");
        driver.click("btnSignUpNow");
        // The pattern needs a count of one or more with no leading zero, so Available Products(0)
        // fails. The actual text serves as the failure message.
        assertTrue(text("tvAP"), text("tvAP").matches("Available Products\\([1-9]\\d*\\)")); // the stand-in's products
        View row = ((android.widget.ListView) driver.find("lvProductTopup")).getChildAt(0); // a list without icons keeps its arrows
        assertEquals(View.GONE, row.findViewById(my.srs.topup.R.id.imgProduct).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(my.srs.topup.R.id.imgArrow).getVisibility());
        driver.click("btnSigpupNow");
        // Tapping with the field still empty sets an error on edMSISDN, the field this screen uses
        // for the name.
        assertEquals("Please insert your name", ((TextView) driver.find("edMSISDN")).getError().toString());
        driver.type("edMSISDN", "Kedai Ali");
        driver.click("btnSigpupNow");
        // Confirming the dialog sends the SMS, which Robolectric's SmsManager shadow records
        // instead of sending.
        driver.click("button1");
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
                org.robolectric.Shadows.shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertTrue(sms.getText().endsWith(" Kedai Ali"));
        assertEquals(SignupBankInDetailUI.class, driver.top().getClass());
        // The page is the data last passed to loadData on the bank-in web view.
        String page = org.robolectric.Shadows.shadowOf(((SignupBankInDetailUI) driver.top()).bankInDetailWebView).getLastLoadData().data;
        assertTrue(page.contains("Bank in your first top-up"));
    }

    @Test
    public void aSignUpNeedsANameAndAMobileNumberAndIsRefusedTwice() throws Exception {
        open("nav_signup", 0, NJOISignUpUI.class);
        // A two-letter name is refused first. After that, a number one digit short of the
        // ten-digit form used elsewhere is refused.
        signForm("Al", "0171234505");
        assertEquals("Please enter valid Name", ((TextView) driver.find("edName")).getError().toString());
        driver.type("edName", "Ali");
        driver.type("edMSISDN", "017123450");
        driver.click("btnSignUp");
        assertEquals("Please enter valid Mobile No", ((TextView) driver.find("edMSISDN")).getError().toString());

        driver.type("edMSISDN", "0171234505");
        driver.click("btnSignUp");
        assertEquals("Thank You, Our customer service will contact you soon.", dialogMessage());
        driver.click("button1");
        // After the first success, sending the same name and number again is refused with the fail
        // message.
        driver.click("btnSubscribe");
        driver.type("edName", "Ali");
        driver.type("edMSISDN", "0171234505");
        driver.click("btnSignUp");
        assertEquals("Fail. Please try again!!", dialogMessage());
    }

    @Test
    public void postpaidNeedsThePhotosAndAPackage() throws Exception {
        open("nav_signup", 1, PrepaidSignUpUI.class);
        // Denying the request still lets the form be used, and submitting then checks the photos
        // first.
        driver.answerPermission(false);
        driver.type("edName", "Tan Mei Ling");
        driver.type("edMSISDN", "0171234506");
        driver.click("chkAgree");
        driver.click("btnSubmit");
        assertEquals("SIMPACK+IC+SMILE photo cannot be empty!!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        driver.click("llNRICF");
        driver.click("llNRICB");
        driver.click("btnSubmit");
        // After the two photo taps the photo check passes and the package check comes next. The
        // message is compared exactly as the app spells it.
        assertEquals("Please se lect package!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
