// Stand-in for the Android-Bootstrap library's BootstrapEditText (the library is not served by
// Maven Central). It is a plain EditText; the library's Bootstrap styling is not reproduced.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BootstrapEditText extends EditText {

    public BootstrapEditText(Context context) {
        super(context);
    }

    public BootstrapEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
