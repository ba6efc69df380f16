package ocr.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rt.srs.mobile.camera.GraphicOverlay;

import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.TextBlock;

public class TextGraphic extends GraphicOverlay.Graphic {

    /**
     * These paints are shared by every instance and created by the first constructor, so changing
     * them affects all graphics.
     */
    public static Paint strokePaint;
    public static Paint textPaint;

    public final TextBlock textBlock;

    /**
     * A null text is accepted. contains then returns false and draw paints nothing.
     */
    public TextGraphic(GraphicOverlay overlay, TextBlock text) {
        super(overlay);
        textBlock=text;
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(4);

        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(54);
        }
        // Redraw the overlay, as this graphic has been added.
        this.overlay.postInvalidate();
    }

    /** Confirms if the point is contained within the bounding box.*/
    @Override
    public boolean contains(float x, float y) {
        TextBlock text  = textBlock;
        if (text == null) {
            return false;
        }
        // The copy is scaled, so the box returned by text.getBoundingBox() stays unchanged.
        RectF rect = new RectF(text.getBoundingBox());

        rect.left = scaleX(rect.left);
        rect.top = scaleY(rect.top);
        rect.right = scaleX(rect.right);
        rect.bottom = scaleY(rect.bottom);

        // The comparisons are strict, so a point exactly on an edge counts as outside.
        if(rect.left < x && rect.right > x && rect.top < y && rect.bottom > y){
            return true;
        }
        else{
            return false;
        }
    }

    /** Draws the text block annotations for position, size, and raw value on the supplied canvas. */
    @Override
    public void draw(Canvas canvas) {
        TextBlock text = textBlock;
        if (text == null) {
            return;
        }

        // Draws the bounding box around the TextBlock.
        RectF rect = new RectF(text.getBoundingBox());
        rect.left = scaleX(rect.left);
        rect.top = scaleY(rect.top);
        rect.right = scaleX(rect.right);
        rect.bottom = scaleY(rect.bottom);
        canvas.drawRect(rect, strokePaint);

        // Renders the text at the bottom of the box.
        for (Line line : text.getComponents()) {
            float left = scaleX(line.getBoundingBox().left);
            float bottom = scaleY(line.getBoundingBox().bottom);
            // The baseline sits on the line's bottom edge, so descenders extend below the box.
            canvas.drawText(line.getValue(), left, bottom, textPaint);
        }
    }
}
