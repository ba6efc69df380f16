/*
 * Queries inventory on the thread running this task, optionally with SKU details and extra SKU
 * lists, then flushes the helper's async operations and posts the outcome to the listener through
 * the handler. A failed query swaps the default success result (code 0) for the exception's result
 * and leaves the inventory null.
 */
package app.billing.helper;

import android.os.Handler;

import app.billing.helper.BillingHelper.QueryInventoryListener;

import java.util.List;

/**
 * Our implementation of {@link Runnable} that queries inventory and returns to the {@link Handler},
 * to notify of result(s).
 */
public class InventoryRefreshTask implements Runnable {
    public final BillingHelper helper;
    public final boolean querySkuDetails;
    public final List moreSkus;
    public final List moreItemSkus;
    public final QueryInventoryListener listener;
    public final Handler handler;

    public InventoryRefreshTask(BillingHelper helper,
			                    boolean querySkuDetails,
			                    List moreSkus,
			                    List moreItemSkus,
			                    QueryInventoryListener listener,
			                    Handler handler) 
    {
    	this.helper = helper;
    	this.querySkuDetails = querySkuDetails;
    	this.moreSkus = moreSkus;
    	this.moreItemSkus = moreItemSkus;
    	this.listener = listener;
    	this.handler = handler;
    }
    
    public void run() {
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        BillingInventory inv = null;
        try {
        	inv = helper.queryInventory(querySkuDetails, moreSkus, moreItemSkus);
		} catch (IabException ex) {
			result = ex.result;
		}
        
        helper.flushAsyncOperations();

        // After disposal, or with no listener, nothing is posted and the query outcome is dropped.
        if (!helper.disposed && listener != null) {
        	// The anonymous Runnable can only capture final locals, and result and inv are
        	// reassigned above, so they are copied here.
        	final BillingResult finalResult = result;
        	final BillingInventory finalInventory = inv;
        	handler.post(new Runnable() {
        		public void run() {
        			listener.onQueryInventoryFinished(finalResult, finalInventory);
        		}
        	});
        }
    }
}
