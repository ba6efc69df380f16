/*
 * Returns a drawable resource id for an airline code by delegating to
 * ProductImageHelper.getCarrierLogo.
 */
package app.mobile.core.common.util;

import android.content.Context;

import app.util.ProductImageHelper;

/**
 * Airline logos; the lookup is ProductImageHelper's.
 */
public class CarrierLogoUtil {

    public static int getLogoResource(Context context, String carrierCode) {
        return ProductImageHelper.getCarrierLogo(context, carrierCode);
    }
}
