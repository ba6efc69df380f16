// Stand-in for Mobile Vision's TextBlock (play-services-vision is not served by Maven Central): a
// block of recognised lines; its value is the lines joined by newlines and its box encloses them.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class TextBlock implements Text {

    public final List<Line> lines;

    public TextBlock(List<Line> lines) {
        this.lines = new ArrayList<>(lines);
    }

    @Override
    public String getValue() {
        List<String> values = new ArrayList<>();
        for (Line line : lines) {
            values.add(line.getValue());
        }
        return String.join("\n", values);
    }

    @Override
    public Rect getBoundingBox() {
        Rect box = new Rect();
        for (Line line : lines) {
            box.union(line.getBoundingBox());
        }
        return box;
    }

    @Override
    public List<Line> getComponents() {
        return lines;
    }
}
