/*
 * A generic list adapter for transaction rows that draws each element according to its runtime
 * class. Two classes are handled, each inside its own try. A TxInObj shows as a refund, with its
 * reload amount, telco and date and a red "refunded" status. A CarQuotationRequestObj shows its
 * vehicle registration, creation date and status, and hides the other views. An element of any
 * other class leaves the reused row as it was.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.object.CarQuotationRequestObj;
import com.rt.srs.mobile.object.TxInObj;

import java.util.ArrayList;
import java.util.List;

import app.srs.ui.AppConfig;
import app.util.FasspayPayment;
import my.srs.topup.R;

public class TransactionAdapter<T> extends BaseAdapter {

	public final String TAG = TransactionAdapter.class.getName();
	
	public final LayoutInflater inflater;
	public final Context        context;
	/**
	 * Kept by reference from the constructor. It may be null, which getCount treats as empty.
	 */
	public List<T>        items = new ArrayList<T>();

    /**
     * The type string is accepted but not stored. How a row is drawn is decided per element with
     * instanceof.
     */
    public TransactionAdapter(Context context, List<T> list, String type){
    	this.items = list;
    	this.context = context;
    	inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
        return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole list for any position, so callers index it themselves.
		return items;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder viewHolder = null;
		View view = convertView;
		String currency = AppConfig.activeStatus;

		if (view == null) {
			viewHolder = new TransactionViewHolder();
			view = inflater.inflate(R.layout.adapter_share_listview_item, null);
			
			viewHolder.titleText    = (TextView)  view.findViewById(R.id.tvTitle);
			viewHolder.amountText   = (TextView)  view.findViewById(R.id.tvChkAmount);
			viewHolder.statusText   = (TextView)  view.findViewById(R.id.tvChkStatus);
			viewHolder.dateText     = (TextView)  view.findViewById(R.id.tvDate);
			viewHolder.productText  = (TextView)  view.findViewById(R.id.tvProduct);
			TextView   printCount   = (TextView)  view.findViewById(R.id.tvPrintCount);
			viewHolder.iconView     = (ImageView) view.findViewById(R.id.imgTopup);

			view.setTag(viewHolder);
		} else
			viewHolder = (TransactionViewHolder) view.getTag();
		
		try {

			// The isEmpty check comes before get, so an empty list skips this branch without an
			// index error.
			if (!items.isEmpty() && items.get(position) instanceof TxInObj) {
				TxInObj refundObj       = (TxInObj) items.get(position);
				// The title and the amount both show getReloadAmount.
				viewHolder.titleText.setText(refundObj.getReloadAmount());
				viewHolder.dateText.setText(refundObj.getDateTime());
				viewHolder.amountText.setText(refundObj.getReloadAmount());
				viewHolder.productText.setText(refundObj.getReloadTelco());
				viewHolder.statusText.setText(R.string.refunded);
				viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.soild_dark_red)); //red for refunded
			}
		} catch (Exception e) {
			String refund = e.getMessage();
			currency = AppConfig.activeStatus;
			e.printStackTrace();
		}


		try {
			if (!items.isEmpty() && items.get(position) instanceof CarQuotationRequestObj) {

				CarQuotationRequestObj carObj = (CarQuotationRequestObj) items.get(position);
				// A car-quote row hides the icon, the amount and the product views, and shows only
				// the title, date and status.
				viewHolder.iconView.setVisibility(View.GONE);
				viewHolder.amountText.setVisibility(View.GONE);
				viewHolder.productText.setVisibility(View.GONE);

				String  vehicalNo   = carObj.getRespVehicleRegNo();
				String  dateTime    = carObj.getCreatedTS();
				String  status		= carObj.getStatus();

				viewHolder.titleText.setText(carObj.getRespVehicleRegNo());
				// Only the first ten characters of the creation timestamp are kept. A shorter
				// string throws here and falls into the catch, after the title has already been
				// set.
				viewHolder.dateText.setText(carObj.getCreatedTS().substring(0,10));
				viewHolder.statusText.setText(carObj.getStatus());

				// The status colour comes from a helper that is given the context, the status view
				// and the status text.
				viewHolder.statusText.setTextColor(FasspayPayment.getStatusColor(context,viewHolder.statusText, carObj.getStatus()));

			}

		} catch (Exception e) {
			String carQuote = e.getMessage();
			currency = AppConfig.activeStatus;
			e.printStackTrace();
		}



		return view;
	}
	
	/**
	 * Static holder kept as the row's tag, so that a reused row skips the findViewById lookups.
	 */
	public static class TransactionViewHolder {
		public TextView   titleText, amountText;
		public TextView   statusText, productText;
		public TextView   dateText;
		public ImageView  iconView;
	}
	
}
