/*
 * A Gson type token that keeps the full List<ProductInfo> generic type for deserializing product
 * lists.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.ProductInfo;

import java.util.List;

public final class ProductListType extends TypeToken<List<ProductInfo>> {
}
