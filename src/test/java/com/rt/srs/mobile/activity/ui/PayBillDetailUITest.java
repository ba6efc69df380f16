/*
 * Drives the fixed-amount bill screen directly, since no other screen of the app leads to it. It
 * builds the activity with a fixed denomination list, taps cells of its price grid, and answers
 * the dialogs that follow by typing into them and pressing OK. After each OK the main looper is
 * drained so the next dialog is showing before it is read. The checks cover the account number,
 * which is typed twice and must match and be long enough, and a typed amount, which must be one of
 * the listed denominations.
 */
package com.rt.srs.mobile.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The fixed-amount bill screen: no screen of the app opens it (ProductTypeClickListener replaces
 * it by ProductDetailUI), so its checks are driven on the screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBillDetailUITest {

    /**
     * The extras mirror what a product tap would pass: "30,40,50" fills the price grid, so grid
     * position 0 is RM30 and position 1 is RM40.
     */
    PayBillDetailUI open() {
        Intent intent = new Intent().putExtra("Denomination", "30,40,50").putExtra("Name", "TNBBILL").putExtra("pId", "9990000000802");
        return Robolectric.buildActivity(PayBillDetailUI.class, intent).setup().get();
    }

    /** Types text into the front dialog's field and presses OK; returns the dialog that follows. */
    AlertDialog answer(String text) {
        // Only the most recently shown dialog is answered, so each call relies on the previous OK
        // having already opened the next dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null skips typing, for dialogs whose content view is not a single EditText, such as the
        // other-amount dialog with its two fields.
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts its follow-up dialog to the main looper; without idling, getLatestDialog
        // would still return the dialog just answered.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message text from the dialog's shadow, which is where these error dialogs hold
     * their text.
     */
    String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void accountTypedTwiceMustMatchAndBeLongEnough() {
        PayBillDetailUI ui = open();
        ui.priceGrid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // First entry of the account; the next answer is its confirmation, and 21001234 against
        // 21001235 differ in the last digit.
        answer("21001234");
        AlertDialog mismatch = answer("21001235");
        assertEquals("Bil account tidak sepadan!!", message(mismatch));

        ui.priceGrid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Seven digits typed twice, identically, are refused, so the length check runs even when
        // both entries match.
        answer("2100123");
        assertEquals("No. Bil/Telepon tidak sah.", message(answer("2100123")));

        ui.priceGrid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // Ten digits typed twice pass both checks: the dialog closes, grid position 1 becomes the
        // amount "40", and the flipper moves to its next page.
        answer("2100123456");
        AlertDialog last = answer("2100123456");
        assertFalse(last.isShowing());
        assertEquals("40", ui.selectedAmount);
        assertEquals(1, ui.productFlipper.getDisplayedChild());
    }

    @Test
    public void otherAmountMustBeInTheList() {
        PayBillDetailUI ui = open();
        // Position 6 lies past the three denominations; it opens the dialog with separate amount
        // and account fields.
        ui.priceGrid.performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(my.srs.topup.R.id.edValue)).setText("35");
        ((EditText) dialog.findViewById(my.srs.topup.R.id.edMobileNo)).setText("2100123456");
        // 35 falls between the listed 30 and 40 but is not one of them, so it is refused.
        AlertDialog refused = answer(null);
        assertEquals("Nilai tambah tidak sah. Sila masuk sekali lagi.", message(refused));

        // OK opens the amount dialog again with the account kept
        AlertDialog again = answer(null);
        assertEquals("2100123456", ((EditText) again.findViewById(my.srs.topup.R.id.edMobileNo)).getText().toString());
    }
}
