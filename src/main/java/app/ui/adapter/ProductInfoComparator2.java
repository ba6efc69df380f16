/*
 * An abstract Comparator for ProductInfo that adds no members of its own.
 */
package app.ui.adapter;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.Comparator;

public abstract class ProductInfoComparator2 implements Comparator<ProductInfo> {

}
