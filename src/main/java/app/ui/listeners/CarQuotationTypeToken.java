/*
 * Gson type token that captures the generic type List<CarQuotationRequestObj> for deserializing
 * JSON arrays; its constructor does not keep the handler it receives.
 */
package app.ui.listeners;

import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.CarQuotationRequestObj;

import java.util.List;

public class CarQuotationTypeToken extends TypeToken<List<CarQuotationRequestObj>> {

    public CarQuotationTypeToken(CarQuotationResponseHandler carQuotationResponseHandler) {
    }
}
