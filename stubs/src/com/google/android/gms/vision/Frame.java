// Stand-in for Mobile Vision's Frame (play-services-vision is not served by Maven Central): one
// camera image (its bytes, size and format) handed to a Detector.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    public final ByteBuffer imageData;
    public final int width;
    public final int height;
    public final int format;

    public Frame(ByteBuffer imageData, int width, int height, int format) {
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public static class Builder {
        public ByteBuffer imageData;
        public int width;
        public int height;
        public int format;

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.imageData = data;
            this.width = width;
            this.height = height;
            this.format = format;
            return this;
        }

        public Frame build() {
            return new Frame(imageData, width, height, format);
        }
    }
}
