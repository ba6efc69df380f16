/*
 * Sorts GlobalObj items in ascending order of getmName, using String.compareTo, which is
 * case-sensitive. The raw Comparator casts both arguments, so any other element type throws
 * ClassCastException.
 */
package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.ProductCategoryItemDetailUI;
import com.rt.srs.mobile.object.GlobalObj;

import java.util.Comparator;

public class CategoryGradeNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        GlobalObj p1 = (GlobalObj) lhs;
        GlobalObj p2 = (GlobalObj) rhs;
        // Example: "Apple" sorts before "apple", because uppercase letters have lower char values;
        // a null name throws.
        return p1.getmName().compareTo(p2.getmName());
    }

    public CategoryGradeNameComparator(ProductCategoryItemDetailUI.ItemListHandler owner) {}

}
