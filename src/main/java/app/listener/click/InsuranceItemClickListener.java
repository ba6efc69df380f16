/*
 * Routes a tapped insurance row by matching substrings of the product's name. The product is taken
 * at the tap position from SessionPrefs.getProductList() rather than from the adapter. MSIG
 * products open InsurancePA_detailsUI, CAR.INSURANCE products open CarQuotationList with the
 * product's fields, and every other name shows the coming-soon toast.
 */
package app.listener.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.CarQuotationList;
import com.rt.srs.mobile.activity.ui.InsurancePA_detailsUI;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.fragment.app.FragmentManager;

import app.util.SessionPrefs;


import java.util.List;

import my.srs.topup.R;

public class InsuranceItemClickListener implements AdapterView.OnItemClickListener {
    public Context context;
    public String logTag = InsuranceItemClickListener.class.getName();

    public InsuranceItemClickListener(Context context, FragmentManager fragmentManager) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mCategoryBundle = new Bundle();
        final ProductInfo product = new ProductInfo();
        final List<?> products = SessionPrefs.getProductList();
        // The session list must hold the rows in the same order as the list on screen; the cast
        // requires each element to be a ProductInfo, otherwise ClassCastException is thrown.
        final ProductInfo pro = (ProductInfo) products.get(position);
        // The checks run in order and contains is case-sensitive, so a name holding both "MSIG"
        // and "CAR.INSURANCE" goes to the MSIG screen.
        if(pro.getName().contains("MSIG")){
            final Intent intent = new Intent(context, InsurancePA_detailsUI.class);
            intent.putExtra("mCategory", "INSURANCE");
            context.startActivity(intent);
        }else if(pro.getName().contains("MOTOR.INSURANCE")){
            Toast.makeText(context, R.string.coming_soon, Toast.LENGTH_SHORT).show();
        }else if(pro.getName().contains("CAR.INSURANCE")){
            // The quotation screen receives the product's full set of fields, with the numeric id
            // converted to a String extra.
            final Intent intent = new Intent(context, CarQuotationList.class);
            intent.putExtra("mCategory", "INSURANCE");
            intent.putExtra("ProductCategory", pro.getCategory());
            intent.putExtra("Denomination", pro.getDenomination());
            intent.putExtra("Description", pro.getDescription());
            intent.putExtra("Instruction", pro.getInstruction());
            intent.putExtra("Keyword", pro.getKeyword());
            intent.putExtra("Name", pro.getName());
            intent.putExtra("MaxLen", pro.getMaxLen());
            intent.putExtra("MinLen", pro.getMinLen());
            intent.putExtra("pId", "" +  pro.getpId());
            context.startActivity(intent);
        }
        else{
            Toast.makeText(context, R.string.coming_soon, Toast.LENGTH_SHORT).show();
        }
    }
}
