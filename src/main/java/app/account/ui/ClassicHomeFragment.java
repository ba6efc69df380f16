/*
 * Shows five horizontal product rows (home, pin, paybill, buy and international), each filled from
 * the list SessionPrefs returns when the view is created, and sends a tap on a row item to a
 * detail screen. Each inner listener reads its row's list at the tapped position, picks a target
 * activity from the product name, copies the product's fields into the Intent as extras, and
 * starts it with the context saved in onCreateView. The pin and paybill listeners first apply a
 * gate for logged-in users: there must be a device id and a connected Bluetooth printer. Both
 * listeners share the printer field and the static BluetoothPrinter.connected flag.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;
import com.rt.srs.mobile.activity.ui.PinDetailUI;
import com.rt.srs.mobile.activity.ui.ProductDetailUI;
import com.rt.srs.mobile.activity.ui.QueryAcountUI;
import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;
import com.rt.srs.mobile.object.ProductInfo;

import app.listener.OnItemClickListener;
import app.payment.PrinterPicker;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.ui.adapter.PaybillAdapter;
import app.util.SessionPrefs;

import my.srs.topup.R;

import java.util.ArrayList;
import java.util.List;

public class ClassicHomeFragment extends Fragment {
	
	/**
	 * Set to the host activity in onCreateView, before any adapter or listener exists, and used by
	 * every listener to build and start its Intent.
	 */
	public Context context;
    /**
     * Each list is replaced by the SessionPrefs list in onCreateView. Each listener indexes into
     * the same field its adapter was built from, so a tapped position maps to the item that was
     * shown.
     */
    public List<ProductInfo> 	homeProducts 	= new ArrayList<ProductInfo>();
    public List<ProductInfo> 	paybillProducts	= new ArrayList<ProductInfo>();
    public List<ProductInfo> 	pinProducts 	= new ArrayList<ProductInfo>();
    public List<ProductInfo> 	buyProducts 	= new ArrayList<ProductInfo>();
    public List<ProductInfo> 	internationalProducts = new ArrayList<ProductInfo>();
    
    /**
     * One RecyclerView per list, looked up in the inflated layout; each gets a horizontal
     * LinearLayoutManager even when no adapter is set.
     */
    public RecyclerView cardRecycler;
    public RecyclerView pinRecycler;
    public RecyclerView paybillRecycler;
    public RecyclerView buyProductRecycler;
    public RecyclerView internationalRecycler;

    public String tag = getClass().getName();
    /**
     * Holds the printer connection made by the most recent pin or paybill tap that needed one. Each such tap
     * replaces it.
     */
    public BluetoothPrinter printer = null;
    
	/**
	 * Inflates the layout and loads the five lists, then wires every row the same way: find the
	 * RecyclerView, mark it fixed size, set a PaybillAdapter only when its list is non-empty, and
	 * attach the row's own horizontal layout manager.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_srsclassic, container, false);
		context = getActivity();
		
		// Read again on every view creation, so a recreated view shows whatever the session holds
		// at that moment.
		homeProducts 			= SessionPrefs.getHomeProducts();
		internationalProducts 	= SessionPrefs.getInternationalProducts();
		paybillProducts			= SessionPrefs.getPaybillProducts();
		pinProducts 			= SessionPrefs.getPinProducts();
		buyProducts 			= SessionPrefs.getBuyProducts();
		
		cardRecycler = rootView.findViewById(R.id.cardView);
		cardRecycler.setHasFixedSize(true);
		
        // A LinearLayoutManager can be attached to only one RecyclerView, so each row creates its
        // own.
        LinearLayoutManager homeLayout = new LinearLayoutManager(getActivity());
        homeLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
		
        // An empty list leaves the row with no adapter, so it shows nothing and its listener is
        // never called. Home, pin and international pass an extra label argument to
        // PaybillAdapter; paybill and buy use the constructor without it.
        if(homeProducts.size() >0 & cardRecycler != null)
            cardRecycler.setAdapter(new PaybillAdapter(homeProducts, getActivity(), new HomeClickListener(), "HOME"));
        cardRecycler.setLayoutManager(homeLayout);

        LinearLayoutManager pinLayout = new LinearLayoutManager(getActivity());
        pinLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        pinRecycler = rootView.findViewById(R.id.cardViewPin);
        pinRecycler.setHasFixedSize(true);

        if(pinProducts.size() >0 & pinRecycler != null)
        	pinRecycler.setAdapter(new PaybillAdapter(pinProducts, getActivity(), new PinClickListener(), "HOME"));
        pinRecycler.setLayoutManager(pinLayout);
        
        /// paybill
        LinearLayoutManager paybillLayout = new LinearLayoutManager(getActivity());
        paybillLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        paybillRecycler = rootView.findViewById(R.id.cardViewPaybill);
        paybillRecycler.setHasFixedSize(true);
        
        if(paybillProducts.size() >0 & paybillRecycler != null)
        	paybillRecycler.setAdapter(new PaybillAdapter(paybillProducts, getActivity(), new PaybillClickListener()));
        paybillRecycler.setLayoutManager(paybillLayout);
        
        LinearLayoutManager buyProductLayout = new LinearLayoutManager(getActivity());
        buyProductLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyProductRecycler = rootView.findViewById(R.id.cardViewBuyProduct);
        buyProductRecycler.setHasFixedSize(true);

        if(buyProducts.size() >0 & buyProductRecycler != null)
        	buyProductRecycler.setAdapter(new PaybillAdapter(buyProducts, getActivity(), new BuyProductClickListener()));
        buyProductRecycler.setLayoutManager(buyProductLayout);
        

        LinearLayoutManager internationalLayout = new LinearLayoutManager(getActivity());
        internationalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        internationalRecycler = rootView.findViewById(R.id.cardViewInt);
        internationalRecycler.setHasFixedSize(true);

        if(internationalProducts.size() >0 & internationalRecycler!= null)
        	internationalRecycler.setAdapter(new PaybillAdapter(internationalProducts, getActivity(), new InternationalClickListener(), "INTERNATIONAL"));
        internationalRecycler.setLayoutManager(internationalLayout);
        
		return rootView;
	}
	
    /**
     * Picks ProductDetailUI by default, BuyProductDetailUI when "PACK." appears in the name after
     * its first character, and UltilitiesBillDetailUI with CATEGORY UTILITIES for IDPLNFLEXI (any
     * case). Because the checks run in that order, a later match overrides an earlier one.
     */
    public class 	HomeClickListener implements OnItemClickListener{
   	 	@Override
   	 	public void onItemClick(View view, int position) {
		 
			if(homeProducts.size() == 0)
				return;
			ProductInfo productInfo = homeProducts.get(position);
			if(productInfo == null)
				return;
			
			Intent intent = new Intent(context, ProductDetailUI.class);
			// indexOf returns -1 when the text is absent and 0 when the name starts with it, so
			// "XPACK.10" matches while "PACK.10" does not.
			if(productInfo.getName().indexOf("PACK.")>0)
				intent = new Intent(context, BuyProductDetailUI.class);
			
			// The CATEGORY extra is put after the Intent is replaced. Putting it on the earlier
			// Intent would lose it.
			if(productInfo.getName().equalsIgnoreCase("IDPLNFLEXI")){
				intent =  new Intent(context, UltilitiesBillDetailUI.class);
				intent.putExtra("CATEGORY", "UTILITIES");
			}
		 
			intent.putExtra("Tax", 			productInfo.getTax());
			intent.putExtra("Denomination", productInfo.getDenomination());
			intent.putExtra("DenominationDescription", productInfo.getDenominationDescription());
			intent.putExtra("Description", 	productInfo.getDescription());
			intent.putExtra("Instruction", 	productInfo.getInstruction());
			intent.putExtra("Keyword", 		productInfo.getKeyword());
			intent.putExtra("Name", 		productInfo.getName());
			// pId is sent as a String built by String.valueOf, so the receiving screen must read
			// it as a string extra.
			intent.putExtra("pId", 		String.valueOf(productInfo.getpId()));
			intent.putExtra("MaxLen", 		productInfo.getMaxLen());
			intent.putExtra("MinLen", 		productInfo.getMinLen());
			
			context.startActivity(intent);
		 
   	 	}
    }

    /**
     * Opens PinDetailUI once the logged-in printer gate passes. It sends Tax, Denomination,
     * Description, Instruction, Keyword, Name and pId, but no MaxLen, MinLen or
     * DenominationDescription.
     */
    public class 	PinClickListener implements OnItemClickListener{
   	 	@Override
   	 	public void onItemClick(View view, int position) {
   	 		
   	 		if(pinProducts.size() == 0)
				return;

   	 		ProductInfo productInfo = pinProducts.get(position);
			
			productInfo.getDenomination().toString();
   	 		
   	 		// A logged-in user needs a device id and a connected printer before the detail
   	 		// screen opens. Otherwise the tap ends after launching PrinterPicker or starting a
   	 		// connect. A logged-out user goes straight to the detail screen.
   	 		if(SessionPrefs.isLoggedIn()){
				// An empty deviceId leaves nothing to pass to BluetoothPrinter, so the picker is
				// shown and the tap ends.
				if(SRSApp.deviceId.length() < 1){
					// The assignment sets PrinterPicker.context first, and its value is then
					// passed to launch.
					PrinterPicker.launch(PrinterPicker.context = context);
					return;
				}
				else{
					if(BluetoothPrinter.connected == false){	
						// Replaces any printer object kept from an earlier tap. The new one stays
						// in the field after this method returns.
						printer = new BluetoothPrinter(context, SRSApp.deviceId);
						if(printer.connect() == false){
							PrinterPicker.launch(PrinterPicker.context = context);
						}
						// This returns even when connect() succeeds. PinDetailUI opens only on a
						// tap made while BluetoothPrinter.connected is already true.
						return;
					}
				}
   	 		}
   	     
   	 		// Reached either by a logged-out user or by a logged-in user whose printer is already
   	 		// connected.
   	 		Intent intent = new Intent(context, PinDetailUI.class);
   	 		
   	 		intent.putExtra("Tax", 			productInfo.getTax());
   	 		intent.putExtra("Denomination", productInfo.getDenomination());
   	 		intent.putExtra("Description", 	productInfo.getDescription());
   	 		intent.putExtra("Instruction", 	productInfo.getInstruction());
   	 		intent.putExtra("Keyword", 		productInfo.getKeyword());
   	 		intent.putExtra("Name", 		productInfo.getName());
   	 		intent.putExtra("pId", 		String.valueOf(productInfo.getpId()));
   	 		
   	 		context.startActivity(intent);
   	 	}
    }

    /**
     * Unlike PinClickListener, this builds the full Intent before the printer gate, but starts it
     * only if the gate passes. It has no empty-list check, so it depends on the adapter reporting
     * only positions inside paybillProducts.
     */
    public class 	PaybillClickListener implements OnItemClickListener{
   	 	@Override
   	 	public void onItemClick(View view, int position) {
   	 		
   	 		ProductInfo productInfo = paybillProducts.get(position);
   	 		if(productInfo == null)
				return;
			
			productInfo.getDenomination().toString();
   	 		
			Intent intent = new Intent(context, UltilitiesBillDetailUI.class);
			String name   = productInfo.getName();

			// Names in this set, compared ignoring case, get POSTPAID and every other name gets
			// UTILITIES. For example, "digibill" gives POSTPAID and "WATERBILL" gives UTILITIES.
			intent.putExtra("CATEGORY"		, name.equalsIgnoreCase("UMOBILEBILL") ||  name.equalsIgnoreCase("CELCOMBILL") 
												||  name.equalsIgnoreCase("DIGIBILL") ||  name.equalsIgnoreCase("MAXISBILL") 
												||  name.equalsIgnoreCase("XOXBILL") ||  name.equalsIgnoreCase("REDONEBILL")
												||  name.equalsIgnoreCase("REDTONEBILL")  ? "POSTPAID" : "UTILITIES");
			
			// For ASTROBILL the Intent is replaced, which drops the CATEGORY extra set above. Only
			// the extras put after this point reach QueryAcountUI.
			if(name.equalsIgnoreCase("ASTROBILL") ){
				intent =  new Intent(context, QueryAcountUI.class);
			}
			
			// No Tax extra is sent on this path, unlike the home, pin, buy and international
			// listeners.
			intent.putExtra("Denomination", productInfo.getDenomination());
			intent.putExtra("Description", 	productInfo.getDescription());
			intent.putExtra("Instruction", 	productInfo.getInstruction());
			intent.putExtra("Keyword", 		productInfo.getKeyword());
			intent.putExtra("Name", 		productInfo.getName());
			intent.putExtra("MaxLen", 		productInfo.getMaxLen());
			intent.putExtra("MinLen", 		productInfo.getMinLen());
			intent.putExtra("pId", 		String.valueOf(productInfo.getpId()));
			
			SRSApp.deviceId.length();
			
			// Same gate as in PinClickListener. Without a device id or a connected printer, the
			// tap ends here and the prepared Intent is discarded.
			if(SessionPrefs.isLoggedIn()){
				if(SRSApp.deviceId.length() < 1){
					PrinterPicker.launch(PrinterPicker.context = context);
					return;
				}
				else{
					if(BluetoothPrinter.connected == false){	
						printer = new BluetoothPrinter(context, SRSApp.deviceId);
						if(printer.connect() == false){
							PrinterPicker.launch(PrinterPicker.context = context);
						}
						return;
					}
				}
			}
			
   	 		context.startActivity(intent);
   	 	}
    }
    
    /**
     * Uses the same routing and extras as HomeClickListener, reading from buyProducts, with no
     * null check on the item and no printer gate.
     */
    public class 	BuyProductClickListener implements OnItemClickListener{
   	 	@Override
   	 	public void onItemClick(View view, int position) {
   	 		
   	 		// Only guards against an empty list. A non-empty list still relies on the adapter
   	 		// giving an in-range position.
   	 		if(buyProducts.size() == 0)
				return;
   	 		
   	 		ProductInfo productInfo = buyProducts.get(position);
			
			Intent intent = new Intent(context, ProductDetailUI.class);

			if(productInfo.getName().indexOf("PACK.")>0)
				intent = new Intent(context, BuyProductDetailUI.class);
			
			if(productInfo.getName().equalsIgnoreCase("IDPLNFLEXI")){
				intent =  new Intent(context, UltilitiesBillDetailUI.class);
				intent.putExtra("CATEGORY", "UTILITIES");
			}
			
			intent.putExtra("Tax", 			productInfo.getTax());
			intent.putExtra("Denomination",	productInfo.getDenomination());
			intent.putExtra("DenominationDescription", productInfo.getDenominationDescription());
			intent.putExtra("Description", 	productInfo.getDescription());
			intent.putExtra("Instruction", 	productInfo.getInstruction());
			intent.putExtra("Keyword", 		productInfo.getKeyword());
			intent.putExtra("Name", 		productInfo.getName());
			intent.putExtra("pId", 			String.valueOf(productInfo.getpId()));
			intent.putExtra("MaxLen", 		productInfo.getMaxLen());
			intent.putExtra("MinLen", 		productInfo.getMinLen());
			
   	 		context.startActivity(intent);
   	 	}
    }

    /**
     * Routes to ProductDetailUI, or to UltilitiesBillDetailUI with CATEGORY UTILITIES for
     * IDPLNFLEXI. The "PACK." check used by the home and buy listeners is not applied here.
     */
    public class 	InternationalClickListener implements OnItemClickListener{
   	 	@Override
   	 	public void onItemClick(View view, int position) {
   	 		
   	 		if(internationalProducts.size() == 0)
				return;
   	 		
   	 		ProductInfo productInfo = internationalProducts.get(position);
			
			Intent intent = new Intent(context, ProductDetailUI.class);
			
			if(productInfo.getName().equalsIgnoreCase("IDPLNFLEXI")){
				intent =  new Intent(context, UltilitiesBillDetailUI.class);
				intent.putExtra("CATEGORY", "UTILITIES");
			}
			
			intent.putExtra("Tax", 			productInfo.getTax());
			intent.putExtra("Denomination",	productInfo.getDenomination());
			intent.putExtra("DenominationDescription", productInfo.getDenominationDescription());
			intent.putExtra("Description", 	productInfo.getDescription());
			intent.putExtra("Instruction", 	productInfo.getInstruction());
			intent.putExtra("Keyword", 		productInfo.getKeyword());
			intent.putExtra("Name", 		productInfo.getName());
			intent.putExtra("pId", 			String.valueOf(productInfo.getpId()));
			intent.putExtra("MaxLen", 		productInfo.getMaxLen());
			intent.putExtra("MinLen", 		productInfo.getMinLen());
			
   	 		context.startActivity(intent);
   	 	}
    }
}
