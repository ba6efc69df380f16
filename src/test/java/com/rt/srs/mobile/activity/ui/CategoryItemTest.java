/*
 * Signs in, opens home tile 7 and the product named TABLET ITEM.A8, then checks the summary and
 * price after each grade or colour pick. The price shown is the one for the current grade and
 * colour together, or Out of stock when that pair has none.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.rt.srs.mobile.object.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import driver.AppDriver;
import driver.SignIn;

/** A category item's grade and colour (issue 16), from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryItemTest {
    AppDriver driver = new AppDriver();

    String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickingAGradeThenAColourReloadsThatItem() throws Exception {
        SignIn.signIn(driver);
        driver.item("gvHome", 7);
        // The product grid's adapter holds the whole product list as its item 0, so the row index
        // to tap is found by name in that list.
        List<ProductInfo> accessories = (List<ProductInfo>) ((AdapterView<?>) driver.find("lvProduct")).getAdapter().getItem(0);
        for (int i = 0; i < accessories.size(); i++) {
            if (accessories.get(i).getName().equals("TABLET ITEM.A8")) {
                driver.item("lvProduct", i);
            }
        }
        assertEquals("TABLET ITEM.A8, Grade A, Grey", text("tvSummary"));
        assertEquals("RM 699.00", text("tvPrice"));

        // Row 1 of the grade grid is Grade B; the colour stays Grey and the price changes from
        // 699.00 to 549.00.
        driver.item("gvGrade", 1);
        assertEquals("TABLET ITEM.A8, Grade B, Grey", text("tvSummary"));
        assertEquals("RM 549.00", text("tvPrice"));

        driver.item("gvColor", 1);
        assertEquals("TABLET ITEM.A8, Grade B, Silver", text("tvSummary"));
        assertEquals("RM 579.00", text("tvPrice"));

        // Grade A in silver has none left
        driver.item("gvGrade", 0);
        assertEquals("Out of stock", text("tvPrice"));
    }
}
