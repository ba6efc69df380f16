/*
 * A camera scanner page whose whole view is a ScanCameraView created in onCreateView. onResume
 * attaches this fragment as the result handler and starts the first back-facing camera. onPause
 * stops the camera while the page is not in front.
 */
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

import app.scan.ScanCameraView;
import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ScannerFragment extends Fragment implements ScanCameraView.ResultHandler {
    public String tag = this.getClass().getName();
    public ScanCameraView scannerView;

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so scan results reach this fragment.
        this.scannerView.setResultHandler(this);
        BarcodeScannerView cameraView = this.scannerView;
        int index = 0;
        // With no cameras, cameraId stays -1.
        int n = Camera.getNumberOfCameras();
        // falls back to the last camera when none faces back
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first back-facing camera. For example, with camera 0 facing front and
        // camera 1 facing back, cameraId ends as 1.
        while (index < n) {
            cameraId = index;
            Camera.getCameraInfo(index, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }

            ++index;
        }

        cameraView.startCamera(cameraId);
    }


    @Override
    public void onPause() {
        super.onPause();
        this.scannerView.stopCamera();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Context context = this.getActivity();
        this.scannerView = new ScanCameraView(context);
        return this.scannerView;
    }
}
