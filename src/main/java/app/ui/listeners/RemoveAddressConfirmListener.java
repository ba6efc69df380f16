package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PaymentProcessV2UI;
import com.rt.srs.mobile.object.AddressObj;

import java.util.ArrayList;

import app.util.SessionPrefs;

/** OK on "Remove the address?": forgets the stored delivery address and shows the page without it. */
public class RemoveAddressConfirmListener implements DialogInterface.OnClickListener {
    public final PaymentProcessV2UI activity;

    public RemoveAddressConfirmListener(PaymentProcessV2UI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionPrefs.saveAddressList(new ArrayList<AddressObj>());
        activity.newAddress = new AddressObj();
        activity.refreshAddresses();
    }
}
