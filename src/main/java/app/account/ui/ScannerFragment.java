package app.account.ui;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * The camera is opened in onResume and released in onPause. scannerView exists only after
 * onCreateView.
 */
public class ScannerFragment extends Fragment implements h.a.a.b.a.b {
    public String tag = this.getClass().getName();
    public h.a.a.b.a scannerView;

    @Override
    public void onResume() {
        super.onResume();
        this.scannerView.setResultHandler(this);
        h.a.a.a.a cameraView = this.scannerView;
        int index = 0;
        // Facing 0 is CAMERA_FACING_BACK. With no cameras, cameraId stays -1.
        int n = Camera.getNumberOfCameras();
        // falls back to the last camera when none faces back
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        while (index < n) {
            cameraId = index;
            Camera.getCameraInfo(index, info);
            if (info.facing == 0) {
                break;
            }

            ++index;
        }

        // onPause quits and clears this HandlerThread, so each resume starts a new one.
        if (cameraView.k == null) {
            cameraView.k = new h.a.a.a.c_2(cameraView);
        }

        h.a.a.a.c_2 thread = cameraView.k;
        Objects.requireNonNull(thread);
        (new Handler(thread.getLooper())).post(new h.a.a.a.b(thread, cameraId));
    }


    @Override
    public void onPause() {
        super.onPause();
        h.a.a.a.a cameraView = this.scannerView;
        // Runs only while a camera is held. The field is nulled after release, so a second pause
        // releases nothing.
        if (cameraView.g != null) {
            cameraView.h.f();
            h.a.a.a.d_2 preview = cameraView.h;
            preview.g = null;
            preview.m = null;
            cameraView.g.a.release();
            cameraView.g = null;
        }

        HandlerThread thread = cameraView.k;
        // A quit looper accepts no more posts, so k is cleared and onResume must create a new
        // thread.
        if (thread != null) {
            thread.quit();
            cameraView.k = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Context context = this.getActivity();
        this.scannerView = new h.a.a.b.a(context);
        return this.scannerView;
    }
}
