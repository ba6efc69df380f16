/*
 * Lists in-app price entries, one row per GoogleInAppPriceListObj, showing its description and its
 * currency code. Rows are reused through convertView with a holder stored in the view's tag. The
 * list given to the constructor is used by reference.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.srs.mobile.object.GoogleInAppPriceListObj;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class InAppPriceAdapter extends BaseAdapter{

	public final LayoutInflater inflater;
    public List<GoogleInAppPriceListObj> items = new ArrayList<>();

	public InAppPriceAdapter(Context context, List<GoogleInAppPriceListObj> items){
        this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the whole list for any position, so callers read a single entry with
		// items.get(position) themselves.
		return items;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InAppPriceViewHolder viewHolder = null;
		View view = convertView;
		
		if (view == null) {
			viewHolder = new InAppPriceViewHolder();
			// With no parent given, the layout params on the row's root element are dropped.
			view = inflater.inflate(R.layout.adapter_google_in_app_purchase, null);
			
			viewHolder.priceText   = (TextView) view.findViewById(R.id.tvPrice);
			viewHolder.currencyText   = (TextView) view.findViewById(R.id.tvPriceCurrencyCode);
			TextView newBalance    = (TextView) view.findViewById(R.id.tvNewBalance);

			view.setTag(viewHolder);
		} else
			viewHolder = (InAppPriceViewHolder) view.getTag();

        GoogleInAppPriceListObj googleInAppPriceListObj = items.get(position);

		// The view named for the price receives the entry's description text. The currency code
		// goes into a separate view.
		viewHolder.priceText.setText(googleInAppPriceListObj.getDescription());
		viewHolder.currencyText.setText(googleInAppPriceListObj.getPriceCurrencyCode());

		return view;
	}
	public class InAppPriceViewHolder {
		public TextView  priceText,currencyText;
	}
	
}
