/*
 * Shows a list of in-app price items and runs an in-app billing purchase when one is tapped.
 * onCreate first binds its own billing service connection, which keeps the service binder in the
 * app-wide SRSApp.appServices. It then creates a BillingHelper and starts the helper's setup
 * through a BillingServiceConnection that wraps setupListener. When setup succeeds, setupListener
 * fills skuList with product ids and starts an InventoryRefreshTask on a new thread. A tap on a
 * row launches the purchase flow for that product, then looks the id up in the inventory field and
 * consumes any purchase found there.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.GoogleInAppPriceListObj;

import androidx.fragment.app.FragmentActivity;

import app.billing.helper.BillingHelper;
import app.billing.helper.BillingInventory;
import app.billing.helper.BillingPurchase;
import app.billing.helper.BillingResult;
import app.mobile.shared.core.billing.BillingServiceConnection;
import com.android.vending.billing.IInAppBillingService;
import app.billing.helper.InventoryRefreshTask;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class PaymentTopupUI extends FragmentActivity {
    /**
     * Class name, used as the log tag for this activity's messages.
     */
    public String tag = getClass().getName();

    /**
     * Holds this activity so the anonymous click listener can pass it as the Toast context.
     */
    public Context activity;

    // ListView
    public ListView priceListView;

    public List<GoogleInAppPriceListObj> priceObjects = new ArrayList<>();

    public GoogleInAppPriceListObj priceTemplate = new GoogleInAppPriceListObj();

    /**
     * Created in onCreate; setupListener checks it for null and stops if the helper has been
     * disposed of meanwhile.
     */
    public BillingHelper billingHelper;

    /**
     * Product id of the last tapped row, empty until a tap; it keys the purchase flow and every
     * inventory lookup in the click handler.
     */
    public String selectedProductId = "";

    /**
     * Set only when the inventory holds a purchase for the selected id, then passed to
     * consumeAsync.
     */
    public BillingPurchase purchase = null;
    public BillingInventory inventory;

    /**
     * Passed unchanged to the BillingHelper constructor in onCreate.
     */
    public String billingPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAixeGNGk6o/qoWX2QT0OP3NB6ZBQq+SZsj/BFgsro2ZjpUpN/DcVPO5/GquPQ6UWhnNwgIGbTkltmjdmF2dFreY+ezfwOMkezWUZr2NtJUfAK1E2OgorSOXTkeq29QQ3tChzCiMXrjUuEeldNAEM15mJ5w8PrMyfEcH10YqH28zUlPqcAUcUGIAArNIOX+fJ6cKZvZrZ7Rbn+83+5+mWBzr4Kpp22k8esLZfbNZZbW4xl+6K0nFOzK/8JAGKDx+/ufEZ2PBt3yMGnPitjI26f9aMJPknDtoKoTDzqXAYkWRkXKyx7mkbWIwZCKktCpJEICaFzo6VXeTmYp59K2sCRFQIDAQAB";


    //Check ItemList

    public List skuList = new ArrayList();

    public static final int initialIndex = 0;

    /**
     * Callback handed to InventoryRefreshTask for the background inventory query that starts after
     * setup succeeds.
     */
    public BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, BillingInventory inv) {
        }
    };

    public boolean inventoryQueried = false;

    // Listener that's called when a purchase flow finishes
    public BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {

            if (result.isSuccess()) {
                // handling of a successful purchase is not implemented
                throw null;
            }
            // Any result that is not a success is only logged; no dialog is shown.
            Log.d(tag, "Error purchasing: " + result);
        }
    };

    /**
     * Callback given to consumeAsync in the row click handler.
     */
    public BillingHelper.ConsumeListener consumeListener = new BillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(BillingPurchase purchase, BillingResult result) {
        }
    };

    /**
     * Connection for the activity's own bind to the billing service, separate from the connection
     * the helper uses for setup.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw binder is wrapped with Stub.asInterface and shared app-wide, so other code
            // can reach the service through SRSApp.
            SRSApp.appServices = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect so that onDestroy only unbinds while a connection is live.
            SRSApp.appServices = null;
        }
    };

    /**
     * Shows a modal message with a single OK button; the null listener means the button only
     * dismisses the dialog. It shows at once, so it must be called on the UI thread.
     */
    public void showAlertDialog(String sMsg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(sMsg);
        bld.setNeutralButton("OK", null);
        Log.d(tag, "Showing alert dialog: " + sMsg);
        bld.create().show();
    }

    /**
     * Logs at error level, then reuses showAlertDialog with an "Error: " prefix, so "x" is shown
     * as "Error: x".
     */
    public void showErrorDialog(String sMsg) {
        Log.e(tag, "**** TrivialDrive Error: " + sMsg);
        showAlertDialog("Error: " + sMsg);
    }

    public void getProduct(View v) {
    }

    /**
     * Order matters: the row listener is wired first, then the activity's own service bind, then
     * the helper is created. setupListener has to exist before the BillingServiceConnection that
     * captures it is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_topup);

        activity = this;

        priceListView = findViewById(R.id.lvPriceList);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The cast expects the adapter's row item to be a List of GoogleInAppPriceListObj;
                // the same position then indexes into that list.
                List data = (List)priceListView.getItemAtPosition(position);

                Toast.makeText(activity, new StringBuilder("You selected : ").append(((GoogleInAppPriceListObj)data.get(position)).getPrice()).append(" | ").append(((GoogleInAppPriceListObj)data.get(position)).getProductId()).toString(), Toast.LENGTH_SHORT).show();


                // set selected id

                selectedProductId = ((GoogleInAppPriceListObj)data.get(position)).getProductId();

                try {
                    // Request code 10001 and the payload string go to the purchase flow, and
                    // purchaseListener gets the outcome. A BillingException is caught without
                    // action, so the click still goes on to the inventory checks.
                    billingHelper.launchPurchaseFlow(PaymentTopupUI.this, selectedProductId, 10001, purchaseListener, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                }
                catch (BillingHelper.BillingException bex) {
                    // the purchase flow could not be started
                }

                // Logs four things for the selected id: whether a purchase is owned, the purchase
                // itself, whether skuMap has details for it, and those details.
                Log.i(tag, "\t- inv.hasPurchase()   = " + inventory.hasPurchase(selectedProductId));
                Log.i(tag, "\t- inv.getPurchase()   = " + inventory.getPurchase(selectedProductId));
                Log.i(tag, "\t- inv.hasDetails()    = " + inventory.skuMap.containsKey(selectedProductId));
                Log.i(tag, "\t- inv.getSkuDetails() = " + inventory.getSkuDetails(selectedProductId));

                // With no owned purchase for this id, nothing is consumed and the click ends here.
                if (inventory.hasPurchase(selectedProductId) == false) {
                    return;
                }

                purchase = inventory.getPurchase(selectedProductId);

                Log.i(tag, "\t- inv.getPurchase() ...");
                Log.i(tag, "\t\t.getDeveloperPayload() = " + purchase.developerPayload);
                Log.i(tag, "\t\t.getItemType()         = " + purchase.itemType);
                Log.i(tag, "\t\t.getOrderId()          = " + purchase.orderId);
                Log.i(tag, "\t\t.getOriginalJson()     = " + purchase.originalJson);
                Log.i(tag, "\t\t.getPackageName()      = " + purchase.packageName);
                Log.i(tag, "\t\t.getPurchaseState()    = " + String.valueOf(purchase.purchaseState));
                Log.i(tag, "\t\t.getPurchaseTime()     = " + String.valueOf(purchase.purchaseTime));
                Log.i(tag, "\t\t.getSignature()        = " + purchase.signature);
                Log.i(tag, "\t\t.getSku()              = " + purchase.sku);
                Log.i(tag, "\t\t.getToken()            = " + purchase.token);

                if (purchase == null) return;

                try {
                    // Consuming marks the owned item as used so the same product id can be bought
                    // again. consumeListener gets the result, and a failure to start the consume
                    // is swallowed.
                    billingHelper.consumeAsync(purchase, consumeListener);
                }
                catch (BillingHelper.BillingException e) {
                    // the item could not be consumed
                }
            }
        });

        // setPackage limits the bind to the store's billing package. The connection result goes to
        // serviceConnection, not to the helper.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        String base64EncodedPublicKey = billingPublicKey;

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(tag, "Creating IAB helper.");
        // The activity is the helper's context; the setup code below reads billingHelper.context
        // for the package manager and for binding.
        billingHelper = new BillingHelper(this, base64EncodedPublicKey);

        // enable debug logging
        billingHelper.checkNotDisposed();
        // Turning this on also enables the setup-start log a few lines below.
        billingHelper.debugLog = true;

        Log.d(tag, "Starting setup.");

        // Called either by BillingServiceConnection when the helper's bind completes, or directly
        // with code 3 when no billing service resolves.
        BillingHelper.SetupFinishedListener setupListener = new BillingHelper.SetupFinishedListener() {
            public void onSetupFinished(BillingResult result) {
                Log.d(tag, "Setup finished.");

                // Any failure, including the code 3 case, shows an error dialog and returns before
                // any product ids are queried.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    showErrorDialog("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;

                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(null, broadcastFilter);

                Log.d(tag, "Setup successful. Querying inventory.");

                // Forty product ids are appended to skuList before the query, and the background
                // task receives skuList itself.
                try {
                    // Retrieve product information and price
                    skuList.add("rt.rm1");
                    skuList.add("rt.rm2");
                    skuList.add("rt.rm3");
                    skuList.add("rt.rm4");
                    skuList.add("rt.rm5");
                    skuList.add("rt.rm6");
                    skuList.add("rt.rm7");
                    skuList.add("rt.rm8");
                    skuList.add("rt.rm9");
                    skuList.add("rt.rm10");
                    skuList.add("rt.rm20");
                    skuList.add("rt.rm30");
                    skuList.add("rt.rm40");
                    skuList.add("rt.rm50");
                    skuList.add("rt.rm60");
                    skuList.add("rt.rm70");
                    skuList.add("rt.rm80");
                    skuList.add("rt.rm90");
                    skuList.add("rt.rm100");
                    skuList.add("rt.rm200");
                    skuList.add("rt.rm250");
                    skuList.add("rt.rm300");
                    skuList.add("rt.rm350");
                    skuList.add("rt.rm400");
                    skuList.add("rt.rm450");
                    skuList.add("rt.rm500");
                    skuList.add("rt.rm600");
                    skuList.add("rt.rm700");
                    skuList.add("rt.rm800");
                    skuList.add("rt.rm900");
                    skuList.add("rt.rm910");
                    skuList.add("rt.rm920");
                    skuList.add("rt.rm930");
                    skuList.add("rt.rm940");
                    skuList.add("rt.rm950");
                    skuList.add("rt.rm960");
                    skuList.add("rt.rm970");
                    skuList.add("rt.rm980");
                    skuList.add("rt.rm990");
                    skuList.add("rt.rm1000");

                    // query the inventory, including sku details, on a background thread
                    Handler handler = new Handler();
                    // These are the helper's preconditions for an async query: not disposed, setup
                    // done, and no other async operation running. flagStartAsync marks the
                    // operation as started. Any BillingException raised here ends up in the catch,
                    // which shows a single fixed message.
                    billingHelper.checkNotDisposed();
                    billingHelper.checkSetupDone("queryInventory");
                    billingHelper.flagStartAsync("refresh inventory");
                    // The Handler is created on the thread that runs this listener and is handed
                    // to the task together with inventoryListener.
                    new Thread(new InventoryRefreshTask(billingHelper, true, skuList, null, inventoryListener, handler)).start();
                } catch (BillingHelper.BillingException e) {
                    showErrorDialog("Error querying inventory. Another async operation in progress.");
                }
            }

        };

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        billingHelper.checkNotDisposed();
        // Setup may be started only once per helper; a second start throws IllegalStateException.
        if (billingHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        if (billingHelper.debugLog) {
            Log.d("IabHelper", "Starting in-app billing setup.");
        }
        // The connection wraps both the helper and setupListener and is stored on the helper.
        billingHelper.serviceConnection = new BillingServiceConnection(billingHelper, setupListener);
        Intent setupIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        setupIntent.setPackage("com.android.vending");
        // Binds only if some service answers the action in that package. Otherwise setupListener
        // runs synchronously with code 3 before onCreate returns.
        List<ResolveInfo> services = billingHelper.context.getPackageManager().queryIntentServices(setupIntent, 0);
        if (services != null && !services.isEmpty()) {
            billingHelper.context.bindService(setupIntent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    /**
     * Unbinds the activity's own connection only while SRSApp.appServices is non-null, that is
     * after onServiceConnected and before a disconnect.
     */
    @Override
    public void onDestroy() {

        if (SRSApp.appServices != null) {
            unbindService(serviceConnection);
        }

        super.onDestroy();
    }
}
