/*
 * Scrolls one line of text in from the right edge, across, and off the left edge, then starts
 * again for as long as the view keeps computing scroll. startMarquee sets up a linear Scroller and
 * starts one pass, and computeScroll restarts it whenever that pass ends.
 */
package com.rt.srs.mobile.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScrollTextView extends TextView {

    public Scroller scroller;
    //滚动时长，越小越快
    public int rndDuration = 25000;
    public int startX = 0; //初始滚动开始的位置，默认0


    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
        setSingleLine();
        setEllipsize(null);
        setVisibility(INVISIBLE);
    }

    public void startMarquee() {

        // Starting at minus the view width puts the text just past the right edge. Example: a
        // width of 400 and text 600 wide give len 1000 and distance 1000, so the text ends at 600,
        // fully off the left, and the pass takes the whole rndDuration in milliseconds.
        startX = getWidth() * -1;
        ready = true;

        this.setHorizontallyScrolling(true);
        scroller = new Scroller(this.getContext(), new LinearInterpolator());
        setScroller(scroller);

        TextPaint paint = this.getPaint();
        Rect rect = new Rect();
        String str = this.getText().toString();
        paint.getTextBounds(str, 0, str.length(), rect);
        int w = rect.width();
        // 控件textview的宽度
        int textWidth = this.getWidth();

        int len = textWidth + w;
        int distance = len - (textWidth + this.startX);

        // 滚动时长
        int scrollingLen = new Double(rndDuration * distance * 1.0 / len).intValue();


        this.setVisibility(VISIBLE);
        scroller.startScroll(this.startX, 0, distance, 0, scrollingLen);

        invalidate();

        ready = false;
    }

    public boolean ready = true;
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (this.scroller == null)
            return;
        // ready is false only after startMarquee has run, so a finished pass is restarted here.
        if (this.scroller.isFinished() == true && !ready) { //滚动结束了
            startMarquee();
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }
}
