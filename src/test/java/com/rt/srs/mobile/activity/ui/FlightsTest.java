/*
 * Drives the travel, accessory, SIM pack and postpaid promo screens from a signed-in main screen,
 * checking what each page shows and, for every purchase, that the server's balance fell by the
 * price. The helpers chain: signIn starts the app, search and accessory build on it, product taps
 * an item by name on the current product page, and checkout fills and submits the delivery form
 * shared by the accessory purchases. Prices, stock and flight schedules come from the server, so
 * the expected figures follow its data.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import app.util.SessionPrefs;
import driver.AppDriver;
import driver.SignIn;
import gdsoap.ApiRepository;

/** Flights, devices, SIM packs and postpaid promos (issue 11), each from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FlightsTest {
    AppDriver driver = new AppDriver();

    /** The app from its start, signed in as 0123456789: the main screen. */
    void signIn() throws Exception {
        driver.start();
        SignIn.signIn(driver);
    }

    BigDecimal balance() {
        return new BigDecimal(new ApiRepository().checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword()).getdBalance());
    }

    /** From the main screen's Travel tile, a domestic search from KUL to the destination at row destination, for today. */
    void search(int destination) throws Exception {
        signIn();
        driver.item("gvHome", 11);
        driver.click("llOrigin");
        // Row 0 of the location list is taken as the origin; the destination is the row index
        // given by the caller.
        driver.item("rcvLocation", 0);
        driver.click("llDestination");
        driver.item("rcvLocation", destination);
        driver.click("llDates");
        // button1 accepts the date picker's preset day.
        driver.click("button1");
        driver.click("floatingActionButton");
    }

    int results() {
        RecyclerView list = (RecyclerView) driver.find("rvFlightResult");
        // An adapter that was never set counts as no results, so an empty search reads 0 instead
        // of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchBookAndAddThePassenger() throws Exception {
        search(3);
        BigDecimal before = balance();
        // KUL to PEN: two of the three flights have seats (MH1140 is sold out)
        assertEquals(2, results());
        assertTrue(driver.screen().contains("AK6100"));
        // The sold-out flight is left out of the list.
        assertTrue(!driver.screen().contains("MH1140"));

        driver.item("rvFlightResult", 0);
        assertTrue(driver.screen().contains("RM 99.0"));
        driver.click("btnConfirm");
        // button1 confirms the booking dialog.
        driver.click("button1");
        assertTrue(driver.top() instanceof FlightBookingUI);
        // The fare is taken from the balance at booking, before any passenger details are given.
        assertEquals(before.subtract(new BigDecimal("99.00")), balance());

        driver.type("edSurname", "TAN");
        driver.type("edGivenName", "AH KOW");
        driver.type("edPhone", "0123456789");
        driver.type("edPassoprt", "A1234567");
        driver.type("edDOB", "1980-01-01");
        driver.type("edEmail", "tan.at.example.com");
        driver.type("edNationality", "Malaysia");
        driver.type("edCountryOfIssue", "Malaysia");
        driver.click("fabSubmit");
        // An address without @ is refused with this error, and the booking does not complete.
        assertEquals("Please enter valid email", ((android.widget.EditText) driver.find("edEmail")).getError().toString());
        driver.type("edEmail", "ah@tan.my");
        driver.click("fabSubmit");
        assertTrue(driver.screen().contains("Ticket booking completed."));
    }

    @Test
    public void aRouteWithoutFlightsFindsNone() throws Exception {
        search(5); // KUL to Johor Bahru: not in the timetable
        assertEquals(0, results());
        assertTrue(driver.screen().contains("Johor Bahru - JHB"));
    }

    /** Taps the product of this name on the product page shown. */
    @SuppressWarnings("unchecked")
    void product(String name) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) driver.find("lvProduct");
        // As on the category page, item 0 of the adapter is the whole product list, and the first
        // row whose name matches is tapped.
        List<ProductInfo> products = (List<ProductInfo>) grid.getAdapter().getItem(0);
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getName().equals(name)) {
                driver.item("lvProduct", i);
                return;
            }
        }
        // The failure names the product and dumps the screen.
        throw new AssertionError("no product " + name + " on " + driver.screen());
    }

    /** From the main screen's Accessories tile, the device's shop. */
    void accessory(String name) throws Exception {
        signIn();
        driver.item("gvHome", 7);
        product(name);
    }

    void checkout() throws Exception {
        driver.type("edName", "Tan Ah Kow");
        driver.type("edMobile", "0171234567");
        driver.type("edAddress", "12 Jalan Ampang");
        driver.type("edPostcode", "50450 Kuala Lumpur");
        driver.type("edEmail", "tan@example.com");
        driver.click("btnSubmit");
    }

    String text(String id) {
        return ((android.widget.TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void buyAPhoneWithTheOptionsPricedByTheServer() throws Exception {
        accessory("PHONE");
        driver.item("lvProduct", 0);
        BuyPhoneDetailUI detail = (BuyPhoneDetailUI) driver.top();
        assertEquals("iPhone 12", detail.productName);
        driver.item("rvGrade", 0);   // A
        driver.item("rvMemory", 0);  // 128GB
        assertTrue(text("tvColorname").endsWith(", Grade A, 128GB"));
        // Keeps the digits before ".00": "RM 399.00" and anything after it become "399", used both
        // for the check and for the expected deduction.
        String price = text("tvPrice").replaceAll("RM (\\d+)\\.00.*", "$1");
        assertEquals("399", price);
        BigDecimal before = balance();

        driver.click("btnProcessPayment");
        assertTrue(driver.top() instanceof PaymentProcessUI);
        checkout();
        assertTrue(driver.screen(), text("tvResult").startsWith("Order TX"));
        assertEquals(before.subtract(new BigDecimal(price)), balance());
        driver.click("btnNewOrder");
        driver.click("button1");
        // After a new order is confirmed, the form is cleared.
        assertEquals("", text("edName"));
    }

    @Test
    public void aSoldOutOptionCannotBeBought() throws Exception {
        accessory("PHONE");
        driver.item("lvProduct", 0);
        BuyPhoneDetailUI detail = (BuyPhoneDetailUI) driver.top();
        // The row index is looked up by name in the activity's colorOptions list.
        for (int i = 0; i < detail.colorOptions.size(); i++) {
            if (detail.colorOptions.get(i).getmName().equals("Black")) {
                driver.item("mRecyclerView", i);
            }
        }
        driver.item("rvGrade", 1);   // B
        driver.item("rvMemory", 1);  // 64GB: Black, B, 64GB has none left
        assertEquals("Out of stock", text("tvPrice"));
        assertTrue(!driver.find("btnProcessPayment").isEnabled());
        driver.item("rvGrade", 0);   // A: Black, A, 64GB is in stock
        assertTrue(driver.find("btnProcessPayment").isEnabled());
        for (int i = 0; i < detail.colorOptions.size(); i++) {
            if (detail.colorOptions.get(i).getmName().equals("White")) {
                driver.item("mRecyclerView", i); // White, A, 64GB: not sold
            }
        }
        assertEquals("Out of stock", text("tvPrice"));
        // Ticking the accessory box does not bring back a price for an option that is not sold.
        driver.click("chkAccBox");
        assertEquals("Out of stock", text("tvPrice"));
        assertTrue(!driver.find("btnProcessPayment").isEnabled());
    }

    @Test
    public void aPhoneWithoutPricedOptionsCannotBeBought() throws Exception {
        accessory("PHONE");
        // ibAndroid switches the list to another group of phones, where row 1 has no priced
        // options.
        driver.click("ibAndroid");
        driver.item("lvProduct", 1);
        assertEquals("Galaxy A12", ((BuyPhoneDetailUI) driver.top()).productName);
        assertEquals("Out of stock", text("tvPrice"));
        assertTrue(!driver.find("btnProcessPayment").isEnabled());
        driver.click("chkAccBox");
        assertEquals("Out of stock", text("tvPrice"));
    }

    @Test
    public void buyAPowerBankInTheChosenColour() throws Exception {
        accessory("POWERBANK");
        driver.item("cardView", 1);
        assertEquals("* Silver Color", text("tvColorname"));
        BigDecimal before = balance();
        driver.click("btnProcessPayment");
        checkout();
        assertTrue(driver.screen(), text("tvResult").startsWith("Order TX"));
        assertEquals(before.subtract(new BigDecimal("80")), balance());
    }

    @Test
    public void buyAPrinter() throws Exception {
        accessory("PRINTER");
        BigDecimal before = balance();
        driver.click("btnProcessPayment");
        checkout();
        assertTrue(driver.screen(), text("tvResult").startsWith("Order TX"));
        assertEquals(before.subtract(new BigDecimal("250")), balance());
    }

    @Test
    public void anAgentOfUserCodeIqkaCannotBuyAPrinter() throws Exception {
        driver.start();
        // Signs in as another agent, with user code IQKA.
        SignIn.signIn(driver, "IQKA", "0167778888", "secret4");
        driver.item("gvHome", 7);
        product("PRINTER");
        // This agent sees no price tag, and tapping payment leaves the printer page on top.
        assertTrue(!driver.find("tvPriceTAG").isShown());
        driver.click("btnProcessPayment");
        assertTrue(driver.top() instanceof BuyPrinterUI);
    }

    @Test
    public void sellASimPackFromTheShoppingPage() throws Exception {
        signIn();
        BigDecimal before = balance();
        driver.item("gvHome", 8);
        product("HOTLINK1SIMPACK.STARTER");
        assertTrue(driver.top() instanceof BuySimPackDetailUI);
        driver.click("btnProcessPayment"); // no amount chosen yet: the pick page stays
        // Page 0 of the flipper is the amount pick page.
        assertEquals(0, ((android.widget.ViewFlipper) driver.find("productViewFlipper")).getDisplayedChild());
        driver.item("cardView", 1);
        assertEquals("30", text("tvSimPackDescr"));
        driver.click("btnProcessPayment");
        assertEquals("RM 30", ((BuySimPackDetailUI) driver.top()).titleView.getText().toString());
        driver.click("btnProcessCheckOut");
        // The amount is shown with a leading space.
        assertEquals(" 30", text("tvcAmount"));
        assertTrue(driver.find("tvcAmount").isShown());
        assertEquals(before.subtract(new BigDecimal("30.00")), balance());
    }

    @Test
    public void backOnASimPackSaleFromTheClassicPageAsksFirst() throws Exception {
        signIn();
        driver.menu("srsclassic");
        driver.item("cardViewBuyProduct", 0);
        BuyProductDetailUI sale = (BuyProductDetailUI) driver.top();
        driver.item("lvProductPrice", 0);
        driver.type("text:", "0171234567");
        // button1 confirms the number and opens the sale; back then asks to cancel, and only the
        // dialog's OK finishes the activity.
        driver.click("button1");
        driver.back();
        assertTrue(driver.screen().contains("Cancel Transaction"));
        assertTrue(!sale.isFinishing());
        driver.click("button1");
        assertTrue(sale.isFinishing());
    }

    @Test
    public void postpaidPromosOfTheChosenTelco() throws Exception {
        signIn();
        driver.item("cardViewHottestDeal", 2);
        // The promo page receives the telco through the mName extra; tile row 2 carries that
        // telco, which has six promos.
        assertEquals("UMOBILE", driver.top().getIntent().getStringExtra("mName"));
        assertEquals(6, ((RecyclerView) driver.find("cardViewPromo")).getAdapter().getItemCount());
        assertTrue(driver.screen().contains("UMobile Postpaid Promo"));
    }
}
