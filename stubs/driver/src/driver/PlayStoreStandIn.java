/*
 * Stand-in for the device's Play Store billing service (part of the driver, the phone's side): it
 * lists the products asked for with a price and answers unpaid. It holds a purchase only when a
 * test's own call (paid) sets one. install puts it on the Robolectric device.
 */
package driver;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class PlayStoreStandIn extends IInAppBillingService.Stub {

    public final ArrayList<String> owned = new ArrayList<>();

    /** Only for a test: the store reports sku as bought. */
    public void paid(String sku) {
        owned.add("{\"orderId\":\"GPA." + owned.size() + "\",\"packageName\":\"my.srs.topup\",\"productId\":\"" + sku
                + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\"}");
    }

    public static PlayStoreStandIn install(Application app) {
        PlayStoreStandIn store = new PlayStoreStandIn();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        return store;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            details.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"RM" + sku.replaceAll("\\D", "")
                    + ".00\",\"price_currency_code\":\"MYR\",\"title\":\"Top-up " + sku + "\"}");
        }
        Bundle bundle = answer(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** No payment is made here: a product not already owned answers "user canceled" (1), an owned one 7. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        for (String purchase : owned) {
            if (purchase.contains("\"productId\":\"" + sku + "\"")) {
                return answer(7);
            }
        }
        return answer(1);
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = answer(0);
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.removeIf(p -> p.contains("\"purchaseToken\":\"" + purchaseToken + "\"")) ? 0 : 8;
    }

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
