/*
 * Backs a list with a fixed set of entries, each pairing a string-resource label with a drawable
 * icon at the same index. getView reuses the holder kept in a recycled view's tag and inflates a
 * new row only when none is passed in. getItem returns null and getItemId returns 0, so callers
 * must rely on the position alone.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import my.srs.topup.R;

/** Adapter listing the sign-up products with their icon and label. */
public class ProductIconAdapter extends BaseAdapter {

	/**
	 * productLabels and productIcons are parallel arrays of seven entries each; getCount uses
	 * productIcons, so the two must keep the same length and order.
	 */
	public Integer[] productLabels = { 
			R.string.njoi_signup,  
			R.string.postpaid_signup, 
			R.string.TIME_signup,  
			R.string.MaxisFibre_signup, 
			R.string.celcomfibre, 
			R.string.unififibre, 
			R.string.digifibre};
	
	public Integer[] productIcons = {
									R.drawable.ic_serviceregistration_njoi,
			                        R.drawable.ic_serviceregistration_postpaid,
			                        R.drawable.time,
			                        R.drawable.maxisfibre,
			                        R.drawable.ic_celcom_icon,
			                        R.drawable.ic_unifibill_icon,
			                        R.drawable.ic_digi_icon
	};

	public final LayoutInflater inflater;

	public ProductIconAdapter(final Context context) {
		this.inflater = LayoutInflater.from(context);
	}



	@Override
	public int getCount() {
		return productIcons.length;
	}

	@Override
	public Object getItem(final int i) {
		return null;
	}

	@Override
	public long getItemId(final int i) {
		return 0;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		IconViewHolder holder;
		if (convertView == null) {
			holder = new IconViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_product_name, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgProduct);
			holder.label = (TextView) convertView.findViewById(R.id.tvProduct);
			convertView.setTag(holder);

		} else {
			holder = (IconViewHolder) convertView.getTag();
		}
		// The position indexes both arrays directly, and setText reads the int as a string
		// resource id, not as a number to display.
		holder.icon.setImageResource(productIcons[position]);
		holder.label.setText(productLabels[position]);
		return convertView;
	}
	
	public class IconViewHolder {
        public TextView label;
        public ImageView icon;
        
    }
}
