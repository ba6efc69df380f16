/*
 * Parses one purchase's JSON into public fields and keeps the raw JSON and its signature unchanged
 * beside them.
 */
package app.billing.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it (its JSON and signature).
 */
public class BillingPurchase {
    public String itemType, orderId, packageName, sku, developerPayload, token, originalJson, signature;
    public long purchaseTime;
    public int purchaseState;

    public BillingPurchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        // Invalid JSON throws here before any parsed field is set; keys that are absent become
        // empty strings or zero through the opt getters.
        JSONObject o = new JSONObject(json);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Takes "token" when present, otherwise "purchaseToken", otherwise an empty string.
        token = o.optString("token", o.optString("purchaseToken"));
    }
}
