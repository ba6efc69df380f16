/*
 * Lists products by name, each row with an icon and an arrow. At bind time the icon is found by
 * building a drawable name from the product name and looking it up in the app's resources, with a
 * placeholder when nothing matches. Two flags can hide the arrow or the icon on every row.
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

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class ProductNameAdapter extends BaseAdapter{

	public Context context;
	public LayoutInflater inflater;
	public List<ProductInfo> products = new ArrayList<>();
	/**
	 * Both flags default to true. Only showIcons can be set through a constructor; showArrow
	 * changes only when the field is written directly.
	 */
	public boolean showArrow = true, showIcons = true;

	public ProductNameAdapter(Context context, List<ProductInfo> products){
		this.products = products;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	public ProductNameAdapter(Context context, List<ProductInfo> products, Boolean showIcons){

		this.products = products;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.showIcons = showIcons;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		if (products == null)
			return 0;
		
		return products.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the whole list for any position, so callers index it themselves.
		return products;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductNameViewHolder viewHolder = null;
		View view = convertView;
		
		if (view == null) {
			viewHolder = new ProductNameViewHolder();
			view = inflater.inflate(R.layout.adapter_product_name, null);
			
			viewHolder.iconImage    = (ImageView) view.findViewById(R.id.imgProduct);
			viewHolder.arrowImage   = (ImageView) view.findViewById(R.id.imgArrow);
			viewHolder.nameText     = (TextView)  view.findViewById(R.id.tvProduct);
			view.setTag(viewHolder);
			
		} else
			viewHolder = (ProductNameViewHolder) view.getTag();
		
		ProductInfo productInfo = products.get(position);
		viewHolder.nameText.setText(productInfo.getName());
		
		// Starting with the placeholder means it stays in place if anything in the try throws, for
		// example when a product has a null name.
		int imageResourceId = R.drawable.ic_no_image;

		try {
			// The drawable name is built by removing dots and the digit 4, then lowercasing and
			// wrapping the result. For example, "ABC.4X" becomes "ABCX" and then
			// "drawable/ic_abcx_icon".
			String specialName  = productInfo.getName().replace(".", "");
			     specialName    = specialName.replace("4", "");
			String iconToSearch = "drawable/ic_"+specialName.toLowerCase()+"_icon";
			     imageResourceId = context.getResources().getIdentifier(iconToSearch, null, context.getPackageName()); //if found return resource id if not found return 0
			     if (imageResourceId == 0)
			         imageResourceId = R.drawable.ic_no_image;
		} catch (Exception e2) {
		}

		viewHolder.iconImage.setImageResource(imageResourceId);
		
		// The flags apply to every row alike, so a reused row already has the right visibility.
		// Nothing here sets a view back to VISIBLE.
		if (!showArrow)
			viewHolder.arrowImage.setVisibility(View.INVISIBLE);
		if (!showIcons)
			viewHolder.iconImage.setVisibility(View.GONE);

		return view;
	}

	public class ProductNameViewHolder {
		public ImageView iconImage, arrowImage;
		public TextView  nameText;
	}

}
