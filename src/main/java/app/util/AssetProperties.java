/*
 * Reads one value from configuration.properties in the app's assets, loading the whole file on
 * every call and returning an empty string if the key is missing or reading throws.
 */
package app.util;

import android.content.Context;

import app.srs.ui.AppConfig;

import java.io.InputStream;
import java.util.Properties;

public class AssetProperties {

    public static String getAssetProperty(Context context, String key) {
        String tag = AppConfig.logTag;
        String assetValue = "";
        try {
            InputStream rawResource = context.getAssets().open("configuration.properties");
            Properties properties = new Properties();
            properties.load(rawResource);
            // A missing key gives the empty default, never null.
            assetValue = properties.getProperty(key, "");
            rawResource.close();
        } catch (Exception e) {
            assetValue = "";
        }
        return assetValue;
    }
}
