/*
 * Handles a tap on the memory list of the phone detail screen. It records the chosen item's name
 * as the selected memory, rebuilds the summary label from color, grade and memory, and marks the
 * tapped row as selected in the memory adapter. It then starts a PriceLoadTask for the new choice.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import app.util.SpanHelper;

import java.util.List;

public class BuyPhoneItemClickListener implements AdapterView.OnItemClickListener {

    public final BuyPhoneDetailUI.ProductLoadTask outer;

    public BuyPhoneItemClickListener(BuyPhoneDetailUI.ProductLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // The adapter item at the tapped position is itself a list, and the same position indexes
        // into it. For example, tapping row 2 reads element 2 of row 2's list.
        List selected = (List) parent.getAdapter().getItem(position);
        GlobalObj item = (GlobalObj) selected.get(position);
        outer.ui.memory = item.getmName();

        TextView summaryView = outer.ui.colorView;
        // With color Black and grade A, the builder holds "Black, Grade A, " before
        // SpanHelper.setLabel receives it together with the memory name and the target view.
        StringBuilder summary = new StringBuilder().append(outer.ui.color).append(", Grade ").append(outer.ui.grade).append(", ");
        SpanHelper.setLabel(summary, outer.ui.memory, summaryView);

        outer.ui.memoryAdapter.selectedPosition = position;
        outer.ui.memoryAdapter.notifyDataSetChanged();
        outer.ui.new PriceLoadTask().execute(new Void[0]);
    }
}
