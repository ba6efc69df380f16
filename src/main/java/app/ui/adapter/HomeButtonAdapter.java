/*
 * Feeds a grid of home-screen buttons, each an icon with a label. Category "INSURANCE" builds the
 * buttons from the ProductInfo list and picks each icon by product name. Any other category builds
 * them from the two fixed resource arrays, paired by index. getView reuses convertView and the
 * holder stored in its tag, so a cell layout is inflated only when no view is handed back.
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

public class HomeButtonAdapter extends BaseAdapter {
	
	public final LayoutInflater inflater;
    /**
     * The category is compared with equals, so the match against "INSURANCE" is case-sensitive.
     * The empty default selects the fixed buttons.
     */
    public String category = "";
    public List<ProductInfo> items = new ArrayList<ProductInfo>();
	
	public HomeButtonAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

    /**
     * The product list is kept by reference and is read only when category is "INSURANCE".
     */
    public HomeButtonAdapter(Context context, String category, List<ProductInfo> listProduct){
        inflater = LayoutInflater.from(context);

        this.category = category;
        items = listProduct;
    }

	/**
	 * Icon for each fixed button. Index i here pairs with index i of textResIds, and getCount uses
	 * this array's length for both arrays, so the two must keep the same length and order.
	 */
	public Integer[] iconResIds = {R.drawable.ic_mobileadd_icon, 		//0 
								    R.drawable.ic_reportlist_icon,		//1
								    R.drawable.ic_transfer_icon,
								    R.drawable.ic_mobileui_icon, 		//3
								    R.drawable.ic_games_icon,
								    R.drawable.ic_bill, 				//5
								    R.drawable.ic_mobileinternet_icon,
								    R.drawable.ic_accessment, 			//7
								    R.drawable.ic_shopping,
								    R.drawable.ic_insurance,			//9
								    R.drawable.ic_news,
								    R.drawable.ic_flightticket,			//11
								    R.drawable.ic_loan,
                                    R.drawable.ic_ewallet,              //13
                                    R.drawable.ic_gift_voucher          //14
								    };

	/**
	 * Label for each fixed button, matched to iconResIds by position. For example, position 5
	 * shows ic_bill with home_paybill.
	 */
	public Integer[] textResIds = {R.string.home_topup,  	//0 
									R.string.home_postpaid,	//1 
									R.string.home_topup_Data, //2
									R.string.home_pin, 	//3
                                    R.string.games, //4
									R.string.home_paybill, 	//5
									R.string.home_topup_international, //6 
									R.string.home_accessment, //7
									R.string.home_shopping,	  //8	
									R.string.home_insurance, 	   //9 
									R.string.home_veryhot, 			   //10
									R.string.home_travel,           //11
									R.string.home_loan,			     //12
                                    R.string.home_wallet,            //13
                                    R.string.home_voucher            //14
									};
	@Override
	public int getCount() {
		// Insurance mode counts the products. Any other category counts the fixed icons, which is
		// 15 entries.
		return (category.equals("INSURANCE")) ? items.size() : iconResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here, and getItemId returns 0, so callers must look buttons
		// up by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeButtonViewHolder viewHolder = null;
        
		View view = convertView;

		if (view == null) {
			viewHolder = new HomeButtonViewHolder();
			// Because the root is null, the layout params declared on the cell's root element are
			// not applied by this inflate call.
			view = inflater.inflate(R.layout.adapter_layout_gridview_homebutton, null, false);

			viewHolder.iconView =  (ImageView) view.findViewById(R.id.sMenuImage);
			viewHolder.labelText = (TextView)  view.findViewById(R.id.sMenuText);
			
			view.setTag(viewHolder);
		}else {
            viewHolder = (HomeButtonViewHolder) view.getTag();
        }
        if (category.equals("INSURANCE")) {
            if (items.size() > 0) {
                ProductInfo productInfo = items.get(position);
                // The icon is picked by name. "CAR.INSURANCE" and "MOTOR.INSURANCE" match ignoring
                // case. Next, a name containing the fixed marker text, matched case-sensitively,
                // gets ic_insurance_pa. Any other name gets the no-image placeholder.
                viewHolder.iconView.setImageResource(
                        (productInfo.getName().equalsIgnoreCase("CAR.INSURANCE")) ? R.drawable.ic_carinsurance :
                                (productInfo.getName().equalsIgnoreCase("MOTOR.INSURANCE")) ? R.drawable.ic_motorbike :
                                        (productInfo.getName().contains("MSIG")) ? R.drawable.ic_insurance_pa : R.drawable.ic_no_image);
                viewHolder.labelText.setText(productInfo.getName());
            }
        } else {
            // Both the icon and the label are set on every call because a reused cell still shows
            // the button it held before.
            viewHolder.iconView.setImageResource(iconResIds[position]);
            viewHolder.labelText.setText(textResIds[position]);
        }


		return view;
	}

	/**
	 * A plain holder kept as the cell's tag, so that reusing a cell skips the view lookups.
	 */
	public class HomeButtonViewHolder {
		public ImageView iconView;
		public TextView  labelText;
	}
	
}
