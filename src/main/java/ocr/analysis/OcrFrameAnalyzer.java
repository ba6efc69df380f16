package ocr.analysis;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import app.srs.ui.AppConfig;

import com.rt.srs.mobile.mlkit.OCRUI;

import d.d.b.d2;
import d.d.b.p2;

import e.f.a.b.t.f_2;
import e.f.a.b.t.g_2;
import e.f.a.b.t.j0;
import e.f.a.b.t.j_2;
import e.f.a.b.t.l_2;

import java.util.concurrent.Executor;

public class OcrFrameAnalyzer implements d2.a {

    public final OCRUI ocrUi;

    public OcrFrameAnalyzer(OCRUI ocrUi) {
        this.ocrUi = ocrUi;
    }

    // Crops the centre of the frame and runs text recognition on the crop.
    @SuppressLint("UnsafeExperimentalUsageError")
    @Override
    public void a(final p2 image) {
        int rotationDegrees = ocrUi.degreesToFirebaseRotation(image.C().d());
        // A frame without this value produces no input image, so it is skipped.
        if (image.g0() == null) {
            return;
        }
        e.f.c.d0.b.e.a inputImage =
                e.f.c.d0.b.e.a.a(image.g0(), rotationDegrees);
        Bitmap bitmap = inputImage.d();
        DisplayMetrics metrics = new DisplayMetrics();
        ocrUi.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // This is the shorter bitmap side less 5%, truncated. A 1280x720 frame gives 720 - 36 =
        // 684.
        int scale=(w > h ? h : w) - (int)((w > h ? h : w)*0.05);
        // This is the centre minus a third of scale. For 1280x720 it gives 640 - 228 = 412, and
        // offsetY below gives 360 - 228 = 132.
        int offsetX = (w / 2) - (scale/3);

        int offsetY = (h / 2) - (scale/3);
        Bitmap scaleBitmap=bitmap;
        // The crop size comes from boxWidth and boxHeight, not scale. Offset plus box size must
        // fit inside the bitmap, or createBitmap throws.
        Bitmap crop_bitmap = Bitmap.createBitmap(scaleBitmap, offsetX, offsetY,
                ocrUi.boxWidth , ocrUi.boxHeight);
        j_2<e.f.c.d0.b.f.b> result = e.f.c.d0.b.a.b().a()
                .a(new e.f.c.d0.b.e.a(crop_bitmap));
        j0<e.f.c.d0.b.f.b> task = (j0<e.f.c.d0.b.f.b>) result;
        Executor executor = l_2.a;
        task.j(executor, new g_2() {

                    @Override
                    public void b(Object text) {
                        String recognizedText = ((e.f.c.d0.b.f.b) text).b_3;
                        String previousValue = ocrUi.scannedValue;
                        String status = AppConfig.activeStatus;
                    }
                });
        task.g(executor, new f_2() {
                    @Override
                    public void e(Exception e) {
                        String value = e.toString();
                        Log.e("Error",value);
                        image.close();
                    }
                });


    }
}
