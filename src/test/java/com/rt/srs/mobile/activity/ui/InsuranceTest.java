package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import driver.AppDriver;
import driver.SignIn;
import gdsoap.ApiRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceTest {

    static final String NRIC = "900101145678";

    AppDriver d = new AppDriver();

    /** From the app's start: signs in as the agent who sells cover. */
    void signIn() throws Exception {
        d.start();
        SignIn.signIn(d, "DEMO", "0112223333", "secret3");
    }

    /** Signs in and taps the Insurance tile, then the insurance product at this row. */
    void insurance(int row) throws Exception {
        signIn();
        d.item("gvHome", 9);
        d.item("gvHome", row);
    }

    double balance() {
        return Double.parseDouble(new ApiRepository().checkBalance("0112223333", "secret3").getdBalance());
    }

    String screen() {
        return d.screen();
    }

    void see(String text) {
        String shown = d.screen();
        assertTrue(shown, shown.contains(text));
    }

    @Test
    public void personalAccidentPurchaseDebitsTheClassPriceAndUploadsThePhotos() throws Exception {
        insurance(0);
        double before = balance();
        // the occupation is picked from its list; a typed letter is refused
        assertThrows(IllegalStateException.class, () -> d.type("filled_exposed_dropdown", "C"));
        d.item("filled_exposed_dropdown", 51);
        assertEquals("3.CHEF", ((android.widget.TextView) d.find("filled_exposed_dropdown")).getText().toString());
        assertEquals("Class 3 - RM80", ((android.widget.TextView) d.find("edPackage")).getText().toString());
        d.type("edSurname", "AHMAD BIN ALI");
        d.type("edNRIC", NRIC);
        d.type("edEmail", "ahmad@mail.example");
        d.type("edMobileNo", "0121234567");
        d.type("edNominationName", "SITI AMINAH");
        d.type("edNominationNRIC", "920202105432");
        d.type("edNominationAddress", "12 Jalan Mawar, Kuala Lumpur");
        d.type("ac_relation", "Spouse");
        // the first tap asks for the camera, the next takes the photo
        d.click("btnFrontIC");
        d.answerPermission(true);
        d.click("btnFrontIC");
        d.click("btnUploadForm");
        d.click("btnPurchase");
        String shown = screen();
        assertTrue(shown, shown.contains("Thank you! Your policy will be sent to ahmad@mail.example"));
        assertEquals(before - 80, balance(), 0.001);
        File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/MSIG/0112223333_0112223333_" + NRIC);
        assertTrue(new File(folder, "IC.jpg").isFile() && new File(folder, "FORM.jpg").isFile());
    }

    /** From the quotation list (the insurance grid's car row) to a new quotation for this car, up to its quotes. */
    void quoteCar(String plate) throws Exception {
        insurance(1);
        d.click("fab");
        d.type("edCarPlate", plate);
        d.type("edPostcode", "50000");
        d.type("edNRIC", NRIC);
        d.click("fabSubmit");
    }

    int page() {
        return ((ViewFlipper) d.find("mViewFlipper")).getDisplayedChild();
    }

    @Test
    public void carQuotationIsPaidAndListedWithoutTheRoadTaxItDidNotBuy() throws Exception {
        quoteCar("WXY1234");
        assertEquals(1, page());
        see("#rcvInsuranceQuo 5 rows");
        double before = balance();
        d.item("rcvInsuranceQuo", 2);
        String buy = ((android.widget.TextView) d.find("fabSubmit")).getText().toString();
        assertTrue(buy, buy.startsWith("Buy Now RM "));
        double price = Double.parseDouble(buy.substring("Buy Now RM ".length()));
        d.click("fabSubmit");
        assertEquals(2, page());
        buyAsHolder();
        assertEquals(before - price, balance(), 0.001);
        d.click("text:OK");
        CarQuotationList list = (CarQuotationList) d.top();
        assertEquals("WXY1234 INPROGRESS", list.quotations.get(0).getRespVehicleRegNo() + " " + list.quotations.get(0).getStatus());
        d.item("rvQuolist", 0);
        String details = screen();
        assertTrue(details, details.contains("CarQuoDetailsUI") && !details.contains("\"90.00\""));
    }

    /** Fills in the policy holder's page and buys. */
    void buyAsHolder() throws Exception {
        d.type("edName", "AHMAD BIN ALI");
        d.type("edEmail", "ahmad@mail.example");
        d.type("edMobile", "0121234567");
        d.type("acState", "Selangor");
        d.type("edAdd1", "12 Jalan Mawar");
        d.type("edAdd2", "Taman Melati");
        d.type("edAdd3", "Kuala Lumpur");
        d.click("fabSubmit");
        see("Thank you! Your policy will be ready shortly");
    }

    @Test
    public void carQuotationWithRoadTaxPaysTheRoadTaxAndItsFeesToo() throws Exception {
        quoteCar("WXY1234");
        double before = balance();
        d.item("rcvInsuranceQuo", 2);
        d.click("checkAddRoadtax");
        String buy = ((android.widget.TextView) d.find("fabSubmit")).getText().toString();
        d.click("fabSubmit");
        buyAsHolder();
        // a 1496 cc car's road tax (RM 90), delivery (RM 5) and service (RM 3) on top of the insurance
        assertEquals(before - Double.parseDouble(buy.substring("Buy Now RM ".length())) - 98, balance(), 0.001);
    }

    @Test
    public void carQuotationRules() throws Exception {
        // Missing vehicle data: the form stays with the server's reason.
        quoteCar("NOPE1");
        assertEquals(0, page());
        see("No vehicle NOPE1 registered to " + NRIC);
        // A refused quote: only the insurer that covers a car of this age quotes.
        d.type("edCarPlate", "BDA2003");
        d.click("fabSubmit");
        assertEquals(1, page());
        see("#rcvInsuranceQuo 1 rows");
    }

    @Test
    public void carRenewalOpensSixtyDaysBeforeThePolicyEnds() throws Exception {
        // A policy ending in 200 days cannot be renewed for another 140.
        quoteCar("JKL888");
        d.item("rcvInsuranceQuo", 0);
        d.click("fabSubmit");
        String shown = screen();
        assertEquals(1, page());
        assertTrue(shown, shown.contains("The policy cannot be renewed yet 1"));
    }

    @Test
    public void covidHomeTestBookingDebitsThePackage() throws Exception {
        signIn();
        d.menu("nav_accessment");
        d.item("lvProduct", 0);
        assertEquals(CovidTestUI.class, d.top().getClass());
        double before = balance();
        d.type("acState", "50000");
        d.item("acPackage", 1);
        d.type("edMobileNo", "0121234567");
        d.click("btnConfirm");
        see("Confirm purchase!");
        d.click("text:Comfirm");
        see("Thank you! We will contact your shortly.");
        assertEquals(before - 299, balance(), 0.001);
    }

    /** Books the covid home test: each step is typed into the package field, or a digit picks that row of its suggestions. */
    void bookCovid(String... packageSteps) throws Exception {
        d.menu("nav_accessment");
        d.item("lvProduct", 0);
        d.type("acState", "50000");
        for (String step : packageSteps) {
            if (step.matches("\\d")) {
                d.item("acPackage", Integer.parseInt(step));
            } else {
                d.type("acPackage", step);
            }
        }
        d.type("edMobileNo", "0121234567");
        d.click("btnConfirm");
        d.click("text:Comfirm");
        see("Thank you! We will contact your shortly.");
        d.click("text:OK");
    }

    @Test
    public void covidBookingPaysThePackageNamedWhetherFilteredPickedOrTyped() throws Exception {
        signIn();
        double before = balance();
        // "with" leaves only the doctor's package to pick, at row 0 of the filtered list
        bookCovid("with", "0");
        assertEquals(before - 299, balance(), 0.001);
        // the first package picked, then the doctor's package typed over it
        bookCovid("RT", "0", "RT-PCR home swab with doctor RM299");
        assertEquals(before - 598, balance(), 0.001);
    }
}
