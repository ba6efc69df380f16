package app.data.parser.product;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import gdsoap.GDSoapElement;

/**
 * Reads the products of a GetProductList reply element: one ProductInfo per child element.
 */
public class ProductReader {

    /** The element's products; empty when it holds none. */
    public static List<ProductInfo> readProducts(GDSoapElement element) {
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        if (element.subElements == null) {
            return products;
        }
        for (GDSoapElement item : element.subElements) {
            products.add(new ProductInfo(0, item.getChildValue("ProductName"), item.getChildValue("ProductId"),
                    item.getChildValue("Price"), null, item.getChildValue("Telco"), null, item.getChildValue("Status"),
                    null, null, null, null, null, item.getChildValue("ProductType")));
        }
        return products;
    }
}
