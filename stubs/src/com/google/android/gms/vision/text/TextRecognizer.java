// Stand-in for Mobile Vision's TextRecognizer (play-services-vision is not served by Maven Central).
// There is no recognition engine here: every frame is answered with the text blocks that a driver
// or test has set through setDetectedBlocks (a stand-in hook), none until then.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

public class TextRecognizer extends Detector<TextBlock> {

    public static volatile List<TextBlock> detectedBlocks = new ArrayList<>();

    /** Stand-in hook: the blocks that the following frames are read as. */
    public static void setDetectedBlocks(List<TextBlock> blocks) {
        detectedBlocks = new ArrayList<>(blocks);
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> items = new SparseArray<>();
        List<TextBlock> blocks = detectedBlocks;
        for (int i = 0; i < blocks.size(); i++) {
            items.put(i, blocks.get(i));
        }
        return items;
    }

    public static class Builder {
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
