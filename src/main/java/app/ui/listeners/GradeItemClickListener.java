/*
 * Handles a tap on a grade row. It records the chosen position and grade name on the detail
 * screen, refreshes the grade list and the colour, grade and memory summary, then starts a price
 * load for the new choice.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.BuyPhoneDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

public class GradeItemClickListener implements AdapterView.OnItemClickListener {

	public final BuyPhoneDetailUI.ProductLoadTask parent;

	public GradeItemClickListener(BuyPhoneDetailUI.ProductLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.ui.gradeAdapter.selectedPosition = position;

        @SuppressWarnings("unchecked")
        List<GlobalObj> list = (List<GlobalObj>) adapterView.getAdapter().getItem(position);
        GlobalObj obj = list.get(position);

    	parent.ui.grade = obj.getmName();
    	parent.ui.gradeAdapter.notifyDataSetChanged();
        parent.ui.colorView.setText(parent.ui.color +", Grade " + parent.ui.grade + ", " + parent.ui.memory);

		parent.ui.new PriceLoadTask().execute();
	}
	
}
