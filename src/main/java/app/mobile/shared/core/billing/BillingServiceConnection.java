/*
 * Finishes billing setup once the billing service binds. It stores the service interface on the
 * helper, asks whether in-app purchases are supported and records the answer in helper.setupDone.
 * It then reports a BillingResult to the listener, if there is one. A disconnect clears the stored
 * service.
 */
package app.mobile.shared.core.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import app.billing.helper.BillingHelper;
import app.billing.helper.BillingResult;

/**
 * The helper's connection to the billing service: on connect it checks that in-app billing is
 * supported, marks the helper set up and tells the setup listener.
 */
public class BillingServiceConnection implements ServiceConnection {
    public final BillingHelper helper;
    public final BillingHelper.SetupFinishedListener listener;

    public BillingServiceConnection(BillingHelper helper, BillingHelper.SetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // If the helper was disposed before the bind completed, it is left untouched and the
        // listener is not called.
        if (helper.disposed) {
            return;
        }
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        int response;
        try {
            response = helper.service.isBillingSupported(3, helper.context.getPackageName(), BillingHelper.ITEM_TYPE_INAPP);
        } catch (Exception e) {
            // Any failure of the support query is reported as -1001, which counts as unsupported.
            response = -1001;
        }
        // Only a zero response marks setup as done.
        helper.setupDone = response == 0;
        if (listener != null) {
            listener.onSetupFinished(new BillingResult(response, response == 0 ? "Setup successful." : "Error checking for billing v3 support."));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service reference is cleared; setupDone keeps its last value.
        helper.service = null;
    }
}
