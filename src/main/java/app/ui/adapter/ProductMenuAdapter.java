/*
 * Shows a menu of products, each with a "Silver" skin icon and the product name. data is generic
 * but is read only when it is a List, which is cast to a List of ProductInfo. Any other value
 * gives a count of zero, so no rows are drawn.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.List;

import app.util.ProductImageHelper;
import my.srs.topup.R;

/** Adapter showing a menu of products with their skin icon and name. */
public class ProductMenuAdapter<T> extends BaseAdapter {


	public final LayoutInflater inflater;
	public T data;

	public Context context;
	
	public ProductMenuAdapter(final Context context, final T data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (data instanceof List<?>) {
			// The cast is unchecked, so an element that is not a ProductInfo fails only when
			// getView reads it.
			return ((List<ProductInfo>) data).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(final int i) {
		return null;
	}

	@Override
	public long getItemId(final int i) {
		return 0;
	}
	public class MenuViewHolder {
        public TextView label;
        public ImageView icon;
        
    }

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MenuViewHolder holder;
		if(convertView == null) {
			holder = new MenuViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_butphoneui, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.sMenuImage);
			holder.label = (TextView)convertView.findViewById(R.id.sMenuText);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		
		// This repeats the List check so getView never casts data of any other type.
		if (data instanceof List<?>) {
			ProductInfo p = ((List<ProductInfo>) data).get(position);
			// The skin name is fixed, so every row uses the same skin and only the product name
			// varies.
			holder.icon.setImageResource(ProductImageHelper.getSkinIconResId(
									p.getName(), "Silver", this.context));
			holder.label.setText(p.getName());
			
		}
			
		return convertView;
	}

}
