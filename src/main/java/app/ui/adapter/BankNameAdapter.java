/*
 * Shows bank names in an AdapterView and highlights one row, the one whose position equals
 * selectedPosition. The selected row gets white text on the primary colour, and every other row
 * gets black text on a transparent background. getView reads the shared selectedPosition each time
 * it binds a row, so a new selection shows only on rows bound after the field changes. A null list
 * counts as empty.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class BankNameAdapter extends BaseAdapter {
	/**
	 * Position of the highlighted row. It starts at 0, so the first bank is highlighted until a
	 * caller sets another index; nothing in this class changes it.
	 */
	public int selectedPosition = 0;
    public List<String> bankNames = new ArrayList();
    public LayoutInflater inflater;
    public Context context;

    public class BankViewHolder {
        public TextView bankNameText;
        public LinearLayout bankLayout;
    }

    public BankNameAdapter(Context ctx, List<String> bankList) {
        bankNames = bankList;
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
    	// Returning 0 for a null list means getView is never asked for a row, so it does not need
    	// its own null check.
    	return (bankNames == null) ? 0 : bankNames.size();
    }

    @Override
    public Object getItem(int pos) {
    	return (bankNames == null) ? null : bankNames.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int pos, View view, ViewGroup arg2) {
        BankViewHolder holder;
        if (view == null) {
            holder = new BankViewHolder();
            view = inflater.inflate(R.layout.adapter_bank_name, null);
            holder.bankNameText = (TextView) view.findViewById(R.id.tvBankName);
            holder.bankLayout = (LinearLayout) view.findViewById(R.id.llbank);
            view.setTag(holder);
        } else {
            holder = (BankViewHolder) view.getTag();
        }
        
        // Both branches set both the text colour and the background colour, because a recycled row
        // may still carry the highlight from the selected position.
        if (pos == selectedPosition) {
        	holder.bankNameText.setTextColor(context.getResources().getColor(R.color.solid_white));
        	holder.bankLayout.setBackgroundColor(context.getResources().getColor(R.color.primary));
		} else {
			holder.bankLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.bankNameText.setTextColor(context.getResources().getColor(R.color.solid_black));
		}
        
        
        // A null element in the list would throw at toString below.
        String bankName = bankNames.get(pos);
        holder.bankNameText.setText(bankName.toString());
        return view;
    }
}
