/*
 * Lets a grid view with a wrap_content height grow to the height of all its rows rather than
 * scroll; other heights are passed on with an altered spec.
 */
package com.rt.srs.mobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 自定义gridview
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if(params.height==ViewGroup.LayoutParams.WRAP_CONTENT){
            // Shifted right by two so the size fits in the bits a measure spec keeps beside its
            // two mode bits.
            height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }else{
            height = heightMeasureSpec + 40;
        }
        super.onMeasure(widthMeasureSpec, height );
    }
}
