package app.billing.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * What the billing service reported: the products' details (JSON by sku) and the owned purchases.
 */
public class BillingInventory {
    public final Map<String, String> skuMap = new HashMap<>();
    public final Map<String, BillingPurchase> purchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public BillingPurchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public String getSkuDetails(String sku) {
        return skuMap.get(sku);
    }
}
