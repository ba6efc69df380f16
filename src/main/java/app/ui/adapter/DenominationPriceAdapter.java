/*
 * Supplies a list view of denomination prices, each row showing its price tag with the icon
 * hidden. For categories that pass the name test in getView, the label becomes the display name at
 * the index where priceValues matches the price value. If no display names were given, the raw
 * value is used instead. That text is written back to the ProductPrice as its tag. Any price whose
 * value is not in priceValues is shown disabled in gray.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.object.ProductPrice;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

/** The adapter for Price. */
public class DenominationPriceAdapter extends BaseAdapter {
	


	/**
	 * The constructor replaces this with the caller's list, so getView changes the tags on the
	 * caller's own objects.
	 */
	public List<ProductPrice> prices = new ArrayList<>();
	public final LayoutInflater inflater;
	/**
	 * priceValues and displayNames are parallel: entry i of displayNames labels entry i of
	 * priceValues, and the mapping is used only when both lists have the same size.
	 */
	public List<String> priceValues;
	public List<String> displayNames;
	public String tag = DenominationPriceAdapter.class.getName();
	public String category;
	
	public DenominationPriceAdapter(final Context context, final List<ProductPrice> data,
			double tax, List<String> priceValArr, List<String> dispNames, final String category) {
		this.prices = data;
		this.inflater = LayoutInflater.from(context);
		this.priceValues = priceValArr;
		this.displayNames = dispNames;
		this.category = category;
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(final int i) {
		return prices;
	}

	@Override
	public long getItemId(final int i) {
		return 0;
	}
	public class PriceViewHolder {
        public TextView label;
        public ImageView icon;
    }
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup arg2) {
		PriceViewHolder holder;
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_product_name, null);
			
			holder.label = (TextView) convertView.findViewById(R.id.tvProduct);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgProduct);
			
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
			
		}
		
		holder.icon.setVisibility(View.GONE);

		ProductPrice p = prices.get(position);

		// Enabled state and colour are reset on every call to undo the gray disabled style a
		// recycled row may carry.
		holder.label.setEnabled(true);
		holder.label.setTextColor(Color.BLACK);
		holder.label.setText(p.getPriceTag());

		
		// "FLEXI" may appear anywhere, including at index 0, but "PACK." must start after the
		// first character: "XPACK.A" matches and "PACK.A" does not; the last two names must match
		// exactly, ignoring case.
		if(category.toUpperCase().indexOf("FLEXI") > -1 || category.toUpperCase().indexOf("PACK.") > 0  
				|| category.toUpperCase().equals("CELCOMADDON")
				|| category.toUpperCase().equals("CELCOMMAGIC")) {
			
			// With no display names, the raw value becomes both the label and the stored tag.
			if (displayNames == null) {
				holder.label.setText(p.getPriceValue());
				p.setPriceTag(p.getPriceValue());
			} else if (priceValues.size() == displayNames.size()) {
				
				// The first case-insensitive match wins; if the sizes differ or nothing matches,
				// the label keeps the price tag set above.
				for(int i = 0; i <= priceValues.size() - 1; i++) {
					if(priceValues.get(i).equalsIgnoreCase(p.getPriceValue())) {
						holder.label.setText(displayNames.get(i));
						prices.get(position).setPriceTag(displayNames.get(i));
						break;
					}
				}
			}
		}
		
		
		// Unlike the loop above, this check is exact and case-sensitive.
		if (!priceValues.contains(p.getPriceValue()) ) {
			holder.label.setEnabled(false);
			holder.label.setTextColor(Color.GRAY);
		}

		return convertView;
	}

	

}
