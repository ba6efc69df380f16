package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.PayBillDetailUI;
import com.rt.srs.mobile.activity.ui.PinDetailUI;
import com.rt.srs.mobile.activity.ui.ProductDetailUI;
import com.rt.srs.mobile.object.ProductInfo;

import app.util.SessionPrefs;

import app.payment.PrinterPicker;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.util.List;

/**
 * Opens a detail screen for a tapped product, and type picks which screen.
 */
public class ProductTypeClickListener implements AdapterView.OnItemClickListener {
    public Context context;
    public int type;

    public BluetoothPrinter printer = null;

    public ProductTypeClickListener(Context context, int type){
        this.context = context;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 needs a device id and a checked session when login is required
        if(type == 0 && SessionPrefs.isLoginRequired()){
            // An empty device id sends the user to PrinterPicker and stops. The context is
            // stored on PrinterPicker before launch is called.
            if(SRSApp.deviceId.length() < 1) {
                PrinterPicker.launch((PrinterPicker.context = context));
                return;
            }
            // While BluetoothPrinter.connected is false, a tap only runs the check and returns, whatever the
            // result. The detail screen opens on a later tap.
            if(!BluetoothPrinter.connected) {
                printer = new BluetoothPrinter(context, SRSApp.deviceId);
                if(!printer.connect()) {
                    PrinterPicker.launch((PrinterPicker.context = context));
                }
                return;
            }
        }
        // The adapter item at this position is cast to a list and then indexed again with the same
        // position. The item must therefore be a list with at least position + 1 entries.
        final List<ProductInfo> product = (List<ProductInfo>)parent.getAdapter().getItem(position);

        String value = product.get(position).getDenomination().toString();

        Intent netIntent = null;

        if(type == 1){
            netIntent = new Intent(context, PayBillDetailUI.class);
        }

        // For type 1 this second assignment replaces the first, so ProductDetailUI is the screen
        // that opens.
        if(type == 1){
            netIntent = new Intent(context, ProductDetailUI.class);
        }
        if(type == 0) {
            netIntent = new Intent(context, PinDetailUI.class);
        }

        netIntent.putExtra("Tax", product.get(position).getTax());
        netIntent.putExtra("DenominationDescription", product.get(position).getDenominationDescription());
        netIntent.putExtra("mCategory", product.get(position).getCategory());
        netIntent.putExtra("Denomination", product.get(position).getDenomination());
        netIntent.putExtra("Description", product.get(position).getDescription());
        netIntent.putExtra("Instruction", product.get(position).getInstruction());
        netIntent.putExtra("Keyword", product.get(position).getKeyword());
        netIntent.putExtra("Name", product.get(position).getName());
        // The id is sent as a string, for example "42".
        netIntent.putExtra("pId", "" +  product.get(position).getpId());

        context.startActivity(netIntent);
    }
}
