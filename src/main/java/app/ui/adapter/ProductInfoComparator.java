package app.ui.adapter;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.Comparator;

/**
 * Orders by price tag descending, and on equal tags by name descending. A null price tag or name
 * on the second argument throws.
 */
public class ProductInfoComparator implements Comparator<ProductInfo> {


    @Override
        public int compare(ProductInfo p1, ProductInfo p2) // First compare by price tag
        {
            int priceOrder = p2.getPriceTag().compareTo(p1.getPriceTag()); // descending order
            if (priceOrder == 0) {
                // And then by name
                return p2.getName().compareTo(p1.getName()); // descending order

            } else {
                return priceOrder;
            }
        }

}
