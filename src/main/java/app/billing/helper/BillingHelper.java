/*
 * Wraps calls to the remote in-app billing service, each sending API version 3 and the app's
 * package name. launchPurchaseFlow and consumeAsync guard in a fixed order: checkNotDisposed, then
 * checkSetupDone, then flagStartAsync, which records the operation and refuses another until
 * flushAsyncOperations clears it. queryInventory and consume run on the calling thread. They turn
 * a non-zero service response into an IabException with that code, and any other exception into
 * code -1001. launchPurchaseFlow keeps the request code and listener for the later activity
 * result, and consumeAsync passes a one-item list to ConsumePurchasesTask on a new thread.
 */
package app.billing.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In-app billing through the Play billing service (API 3): setup state, inventory query, purchase
 * flow and consume. Only one asynchronous operation runs at a time.
 */
public class BillingHelper {

    public static final String ITEM_TYPE_INAPP = "inapp";

    public Context context;
    public String signatureBase64;
    public boolean debugLog = false;
    public boolean setupDone = false;
    public boolean disposed = false;
    public boolean asyncInProgress = false;
    /**
     * Empty while nothing runs. Otherwise it names the running operation, so a refused
     * flagStartAsync can report it.
     */
    public String asyncOperation = "";
    public ServiceConnection serviceConnection;
    public IInAppBillingService service;
    public PurchaseFinishedListener purchaseListener;
    /**
     * Set only by launchPurchaseFlow, just before the buy intent is sent.
     */
    public int requestCode;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeFinished(BillingPurchase purchase, BillingResult result);
    }

    public interface MultiConsumeListener {
        void onConsumeMultiFinished(List purchases, List results);
    }

    /** An operation asked at the wrong time (setup not done, another operation running). */
    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public BillingHelper(Context context, String signatureBase64) {
        // Keeping the application context instead of the given one means the helper holds no
        // reference to an Activity.
        this.context = context.getApplicationContext();
        this.signatureBase64 = signatureBase64;
    }

    /**
     * Throws the unchecked IllegalStateException, while the other guards throw the checked
     * BillingException.
     */
    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) throws BillingException {
        if (!setupDone) {
            throw new BillingException("Illegal state for operation (" + operation + "): IAB helper is not set up.");
        }
    }

    /**
     * Example: while "consume" runs, a call with "launchPurchaseFlow" throws, names both
     * operations in the message, and leaves the state unchanged.
     */
    public void flagStartAsync(String operation) throws BillingException {
        if (asyncInProgress) {
            throw new BillingException("Can't start async operation (" + operation + ") because another async operation ("
                    + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    /**
     * Each path that ends an operation has to call this, or every later flagStartAsync throws.
     */
    public void flushAsyncOperations() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /** The owned purchases and, when asked, the details of the given products. */
    public BillingInventory queryInventory(boolean querySkuDetails, List moreSkus, List moreItemSkus) throws IabException {
        checkNotDisposed();
        BillingInventory inventory = new BillingInventory();
        try {
            Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // A null data list counts as no purchases. Signatures are read by the same index, so a
            // shorter or null signature list raises an exception that the last catch turns into
            // -1001.
            for (int i = 0; data != null && i < data.size(); i++) {
                BillingPurchase purchase = new BillingPurchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i));
                // Keyed by sku, so a later entry with the same sku replaces an earlier one.
                inventory.purchaseMap.put(purchase.sku, purchase);
            }
            // Details are fetched only when asked for and at least one sku is given.
            if (querySkuDetails && moreSkus != null && !moreSkus.isEmpty()) {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
                Bundle details = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, query);
                ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
                for (int i = 0; list != null && i < list.size(); i++) {
                    // Each entry is parsed only to read productId. The raw JSON string is what
                    // gets stored.
                    inventory.skuMap.put(new org.json.JSONObject(list.get(i)).getString("productId"), list.get(i));
                }
            }
        } catch (IabException e) {
            // Rethrown unchanged so the service's response code is kept rather than replaced by
            // -1001.
            throw e;
        } catch (Exception e) {
            // Catches remote failures and also JSON parsing errors from the details list.
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        }
        return inventory;
    }

    /** Asks the service for the purchase screen of sku; any answer but 0 ends the flow at once. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String extraData) throws BillingException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntent.getInt("RESPONSE_CODE");
            // A non-zero answer clears the flag and gives the listener that code with a null
            // purchase. Nothing is thrown.
            if (response != 0) {
                flushAsyncOperations();
                if (listener != null) {
                    listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Stored before the intent is sent, so both are in place when the result returns.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // On this path the async flag stays set while the flow waits for the activity result.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Any failure after the flag was set, such as a missing BUY_INTENT, clears it and
            // reports -1004.
            flushAsyncOperations();
            if (listener != null) {
                listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
            }
        }
    }

    public void consume(BillingPurchase purchase) throws IabException {
        // Checks neither setup nor the async flag, and blocks the calling thread on the remote
        // call.
        checkNotDisposed();
        try {
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new IabException(response, "Error consuming sku " + purchase.sku);
            }
        } catch (IabException e) {
            throw e;
        } catch (Exception e) {
            throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase.originalJson, e);
        }
    }

    public void consumeAsync(BillingPurchase purchase, ConsumeListener listener) throws BillingException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        // The Handler is created on the calling thread, so that thread must have a Looper.
        new Thread(new ConsumePurchasesTask(this, Collections.singletonList(purchase), listener, new Handler(), null)).start();
    }
}
