/*
 * Consumes each purchase in list order on whatever thread runs this task, collecting exactly one
 * BillingResult per purchase, then flushes the helper's async operations and posts results to
 * listeners through the handler. The single listener gets only the first purchase and its result;
 * the multi listener gets both full lists. Neither is called once the helper is disposed.
 */
package app.billing.helper;

import android.os.Handler;

import app.billing.helper.BillingHelper.ConsumeListener;
import app.billing.helper.BillingHelper.MultiConsumeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsumePurchasesTask implements Runnable {
	public final BillingHelper helper;
	public final List purchases;
	public final ConsumeListener listener;
	public final Handler handler;
	public final MultiConsumeListener multiFinishListener;

	public ConsumePurchasesTask(BillingHelper helper, 
			List itemInfos, 
			ConsumeListener listener, 
			Handler handler, 
			MultiConsumeListener multiFinishListener) 
	{
		this.helper = helper;
		this.purchases = itemInfos;
		this.listener = listener;
		this.handler = handler;
		this.multiFinishListener = multiFinishListener;
	}
	  
	public void run() {
		// Results to pass to the listeners
		final List results = new ArrayList();

		for (Iterator iter = purchases.iterator(); iter.hasNext();) {
			BillingPurchase purchase = (BillingPurchase) iter.next();
			try {
				helper.consume(purchase);
				results.add(new BillingResult(0, "Successful consume of sku " + purchase.sku));
			} catch (IabException ex) {
				// A failed consume records the exception's result and the loop goes on, keeping
				// results index-aligned with purchases.
				results.add(ex.result);
			}
		}

		helper.flushAsyncOperations();

		if (!helper.disposed && listener != null) {
			handler.post(new Runnable() {
				public void run() {
					// Only index 0 is reported here, so this path needs at least one purchase.
					listener.onConsumeFinished((BillingPurchase) purchases.get(0), (BillingResult) results.get(0));
				}
			});
		}

		if (!helper.disposed && multiFinishListener != null) {
			handler.post(new Runnable() {
				public void run() {
					multiFinishListener.onConsumeMultiFinished(purchases, results);
				}
			});
		}
	}
}
