/*
 * Resolves resource ids by building resource names from normalised strings and looking them up at
 * runtime, where a lookup that finds nothing yields 0. Each image chain tries names in a fixed
 * order and falls through on 0 to a fixed default drawable. Colour choices are substring tests
 * taken in a fixed order, so the first word that matches decides.
 */
package app.util;

import android.content.Context;

import my.srs.topup.R;

/**
 * Finds the drawable and colour resources for products, carriers and colours by name. A product
 * image is the drawable "ic_<name>_icon" or "ic_<name>" (name lower-cased, letters and digits
 * only); then the icon of the section or category; then ic_no_image.
 */
public class ProductImageHelper {

    /**
     * Null becomes "", and everything but lower-case letters and digits is dropped. For example,
     * "Hot-Link 10" lowers to "hot-link 10" and then becomes "hotlink10".
     */
    static String key(String name) {
        return name == null ? "" : name.toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    static int drawable(Context context, String name) {
        // getIdentifier returns 0 when the app package has no drawable of that name, and every
        // caller tests for that 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getProductImageRes(String name, String section, Context context) {
        String key = key(name);
        // An empty key skips both product lookups, so a null or all-symbol name goes straight to
        // the section step.
        int id = key.length() > 0 ? drawable(context, "ic_" + key + "_icon") : 0;
        if (id == 0 && key.length() > 0) {
            id = drawable(context, "ic_" + key);
        }
        // For example, name "Digi 30" with section "RELOAD" tries ic_digi30_icon, then ic_digi30,
        // then ic_reload, and finally ic_no_image.
        if (id == 0 && key(section).length() > 0) {
            id = drawable(context, "ic_" + key(section));
        }
        return id != 0 ? id : R.drawable.ic_no_image;
    }

    public static int getProductImage(String name, String section, Context context) {
        return getProductImageRes(name, section, context);
    }

    public static int getImageResource(String name, String section, Context context) {
        return getProductImageRes(name, section, context);
    }

    public static int getImageResId(String name, String section, Context context) {
        return getProductImageRes(name, section, context);
    }

    public static int getIconResId(String name, String section, Context context) {
        return getProductImageRes(name, section, context);
    }

    public static int getProductIcon(String name, String section, Context context) {
        return getProductImageRes(name, section, context);
    }

    /** The image of the product in the given skin or colour ("ic_<name>_<colour>"), else the product image. */
    public static int getSkinIconResId(String name, String skin, Context context) {
        // A null skin gives the key "", so the name looked up ends in "_". For example, "iPhone"
        // with "Rose Gold" tries ic_iphone_rosegold. The fallback passes an empty section, so the
        // section step is skipped.
        int id = drawable(context, "ic_" + key(name) + "_" + key(skin));
        return id != 0 ? id : getProductImageRes(name, "", context);
    }

    public static int getProductImageResId(String name, String color, Context context) {
        return getSkinIconResId(name, color, context);
    }

    /** The card colour of a product, by its carrier. */
    public static int getProductColor(String name) {
        String key = key(name);
        // The order of the tests decides any overlap: a name containing both "celcom" and "digi"
        // gets Blue. For example, "Hotlink RM10" becomes "hotlinkrm10" and matches the third test,
        // giving DarkGreen.
        if (key.contains("celcom") || key.contains("xpax")) {
            return R.color.Blue;
        }
        if (key.contains("digi")) {
            return R.color.dark_yellow;
        }
        if (key.contains("maxis") || key.contains("hotlink")) {
            return R.color.DarkGreen;
        }
        if (key.contains("umobile") || key.contains("tune")) {
            return R.color.soild_dark_red;
        }
        return R.color.primary;
    }

    public static int getBackgroundColorRes(String name) {
        return getProductColor(name);
    }

    public static int getColorResource(String name) {
        return getProductColor(name);
    }

    public static int getCardColorResId(String category) {
        return getProductColor(category);
    }

    public static int getCardColor(String name) {
        return getProductColor(name);
    }

    /** The colour resource for a colour name such as "Black" or "Blue". */
    public static int getColorResId(String colorName) {
        String key = key(colorName);
        // The first word found wins. For example, "Blue Black" becomes "blueblack", which contains
        // "black", so the result is Black and not Blue. "Gold" maps to dark_yellow.
        if (key.contains("black")) {
            return R.color.Black;
        }
        if (key.contains("blue")) {
            return R.color.Blue;
        }
        if (key.contains("green")) {
            return R.color.green;
        }
        if (key.contains("red")) {
            return R.color.soild_dark_red;
        }
        if (key.contains("yellow") || key.contains("gold")) {
            return R.color.dark_yellow;
        }
        if (key.contains("white")) {
            return R.color.white;
        }
        if (key.contains("gray") || key.contains("grey") || key.contains("silver")) {
            return R.color.bootstrap_gray;
        }
        // Any name matching none of the words, including null or "", gets this colour.
        return R.color.bootstrap_gray_lighter;
    }

    public static int getColorImage(String colorName) {
        return getColorResId(colorName);
    }

    public static int getInsurerIconRes(String insurerCode) {
        // The code is not read, so every insurer gets the same icon.
        return R.drawable.ic_carinsurance;
    }

    /** The airline logo "ic_<carrier code>", else the flight ticket icon. */
    public static int getCarrierLogo(Context context, String carrierCode) {
        // A null code becomes "" and looks up "ic_", which normally finds nothing and falls back
        // to the flight ticket icon.
        int id = drawable(context, "ic_" + key(carrierCode));
        return id != 0 ? id : R.drawable.ic_flightticket;
    }
}
