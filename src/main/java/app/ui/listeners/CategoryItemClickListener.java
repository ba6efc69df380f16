/*
 * Item click handler for the grade list. It records the chosen grade on the enclosing screen,
 * highlights it, rewrites the summary as plain text and reloads the category data with a new
 * ProductCategoryLoadTask.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.rt.srs.mobile.activity.ui.ProductCategoryItemDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.List;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final ProductCategoryItemDetailUI.CategoryHelper categoryHolder;

    public CategoryItemClickListener(final ProductCategoryItemDetailUI.CategoryHelper holder) {
        this.categoryHolder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        categoryHolder.outer.gradeAdapter.selectedPosition = position;
        List<GlobalObj> grades = (List<GlobalObj>) parent.getAdapter().getItem(position);
        categoryHolder.outer.grade = grades.get(position).getmName();
        // "NA" is cleared before the summary is built, so model X, grade NA and color Red show "X,
        // Grade , Red".
        if ("NA".equals(categoryHolder.outer.grade)) {
            categoryHolder.outer.grade = "";
        }
        // The redraw comes after selectedPosition was set, so the new row is the one highlighted.
        categoryHolder.outer.gradeAdapter.notifyDataSetChanged();
        categoryHolder.outer.summaryView.setText(new StringBuilder().append(categoryHolder.outer.model)
                .append(", Grade ").append(categoryHolder.outer.grade)
                .append(", ").append(categoryHolder.outer.color).toString());
        categoryHolder.outer.new ProductCategoryLoadTask().execute();
    }
}
