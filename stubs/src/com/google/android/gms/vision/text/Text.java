// Stand-in for Mobile Vision's Text (play-services-vision is not served by Maven Central): a piece
// of recognised text with its box in frame coordinates.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public interface Text {

    String getValue();

    Rect getBoundingBox();

    List<? extends Text> getComponents();
}
