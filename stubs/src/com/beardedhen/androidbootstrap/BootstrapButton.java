// Stand-in for the Android-Bootstrap library's BootstrapButton (the library is not served by Maven
// Central). It is a plain Button; the library's Bootstrap styling is not reproduced.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

    public BootstrapButton(Context context) {
        super(context);
    }

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
