package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ViewFlipper;

import com.rt.srs.mobile.object.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import app.util.SessionPrefs;
import app.util.StringUtils;
import driver.AppDriver;
import driver.Camera;
import e.k.a.a.gdsoap.ApiClient2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InsuranceTest {

    static final String NRIC = "900101145678";

    AppDriver d = new AppDriver();

    /** The app started and signed in as the demo agent, with the insurance products in its catalogue. */
    void signedIn() throws Exception {
        d.start();
        SessionPrefs.saveMobileNo("0123456789");
        SessionPrefs.savePassword("secret1");
        SessionPrefs.setSessionKey("device-1");
        StringUtils.saveProducts(Arrays.asList(
                new ProductInfo(9001, "INSURANCE.MSIG", "", "50,80", "50,80", "", "", "", "", "", "", "", "", "INSURANCE"),
                new ProductInfo(9002, "CAR.INSURANCE", "", "", "", "", "", "", "", "", "", "", "", "INSURANCE")));
        Camera.install();
    }

    void open(Intent intent) throws Exception {
        d.top().startActivity(intent);
        d.settle();
    }

    double balance() {
        return Double.parseDouble(new ApiClient2().checkBalance("0123456789", "secret1").getdBalance());
    }

    String screen() {
        return d.screen();
    }

    @Test
    public void personalAccidentPurchaseDebitsTheClassPriceAndUploadsThePhotos() throws Exception {
        signedIn();
        open(new Intent(d.top(), InsurancePA_detailsUI.class).putExtra("mCategory", "INSURANCE"));
        double before = balance();
        d.type("filled_exposed_dropdown", "3.CHEF");
        assertEquals("Class 3 - RM80", ((android.widget.TextView) d.find("edPackage")).getText().toString());
        d.type("edSurname", "AHMAD BIN ALI");
        d.type("edNRIC", NRIC);
        d.type("edEmail", "ahmad@mail.example");
        d.type("edMobileNo", "0121234567");
        d.type("edNominationName", "SITI AMINAH");
        d.type("edNominationNRIC", "920202105432");
        d.type("edNominationAddress", "12 Jalan Mawar, Kuala Lumpur");
        d.type("ac_relation", "Spouse");
        d.click("btnFrontIC");
        Camera.takePhoto(d, 0xFF607D8B);
        d.click("btnUploadForm");
        Camera.takePhoto(d, 0xFF8D6E63);
        d.click("btnPurchase");
        String shown = screen();
        assertTrue(shown, shown.contains("Thank you! Your policy will be sent to ahmad@mail.example"));
        assertEquals(before - 80, balance(), 0.001);
        File folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/MSIG/0123456789_0123456789_" + NRIC);
        assertTrue(new File(folder, "IC.jpg").isFile() && new File(folder, "FORM.jpg").isFile());
    }
}
