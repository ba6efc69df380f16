/*
 * Item click handler for the color list of a product category screen. It stores the chosen color
 * on the enclosing screen, refreshes the summary line, moves the list highlight and starts a new
 * ProductCategoryLoadTask. All of this state lives on categoryHolder.outer, which
 * CategoryItemClickListener also writes.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.ProductCategoryItemDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

import app.util.SpanHelper;

public class CategoryGradeClickListener implements AdapterView.OnItemClickListener {

    public final ProductCategoryItemDetailUI.CategoryHelper categoryHolder;

    public CategoryGradeClickListener(final ProductCategoryItemDetailUI.CategoryHelper holder) {
        this.categoryHolder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<GlobalObj> values = (List<GlobalObj>) parent.getAdapter().getItem(position);
        categoryHolder.outer.color = values.get(position).getmName();
        // "NA" becomes an empty color, so the summary ends with the prefix alone: model X and
        // grade A give "X, Grade A, " followed by "".
        if ("NA".equals(categoryHolder.outer.color)) {
            categoryHolder.outer.color = "";
        }
        SpanHelper.setSummaryText(new StringBuilder().append(categoryHolder.outer.model)
                .append(", Grade ").append(categoryHolder.outer.grade)
                .append(", "), categoryHolder.outer.color, categoryHolder.outer.summaryView);
        categoryHolder.outer.colorAdapter.selectedPosition = position;
        categoryHolder.outer.colorAdapter.notifyDataSetChanged();
        categoryHolder.outer.new ProductCategoryLoadTask().execute();
    }
}
