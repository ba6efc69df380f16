/*
 * Pairs a colour code with its name. The only constructor takes both values and passes them
 * through the setters, so every instance starts with both fields set as given; there is no
 * no-argument constructor.
 */
package com.rt.srs.mobile.object;

public class ColorCodeObj {
    private String ColorCode;
    private String ColorName;

    public ColorCodeObj(String ColorCode, String ColorName) {
        setColorCode(ColorCode);
        setColorName(ColorName);
    }

    public String getColorCode() {
        return ColorCode;
    }

    public String getColorName() {
        return ColorName;
    }

    public void setColorCode(String colorCode) {
        this.ColorCode = colorCode;
    }

    public void setColorName(String colorName) {
        this.ColorName = colorName;
    }
}
