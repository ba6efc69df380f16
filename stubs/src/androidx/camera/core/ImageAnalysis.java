// Stand-in for CameraX's ImageAnalysis (androidx.camera is not served by Maven Central): hands
// camera frames to an Analyzer on the given executor. There is no camera here: a driver or test
// hands a frame in through deliverFrame (a stand-in hook, not a CameraX method).
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public final Size targetResolution;
    public final int backpressureStrategy;
    public Executor executor;
    public Analyzer analyzer;

    public ImageAnalysis(Size targetResolution, int backpressureStrategy) {
        this.targetResolution = targetResolution;
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Stand-in hook: runs the analyzer on frame, on the analyzer's executor; false if none is set. */
    public boolean deliverFrame(final ImageProxy frame) {
        final Analyzer target = analyzer;
        if (target == null || executor == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                target.analyze(frame);
            }
        });
        return true;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static class Builder {
        public Size targetResolution;
        public int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, backpressureStrategy);
        }
    }
}
