package app.imaging.watermark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Marks a photo as the app's copy: the text is drawn in semi-transparent red across the middle of
 * a copy of the picture, sized to the picture's width. An empty text gives an unmarked copy.
 */
public class WatermarkUtil {

    public static Bitmap addWatermark(Context context, Bitmap source, String text) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.isEmpty()) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAlpha(128);
        paint.setTextSize(Math.max(12f, result.getWidth() / (float) Math.max(text.length(), 1)));
        float width = paint.measureText(text);
        canvas.drawText(text, (result.getWidth() - width) / 2f, result.getHeight() / 2f, paint);
        return result;
    }
}
