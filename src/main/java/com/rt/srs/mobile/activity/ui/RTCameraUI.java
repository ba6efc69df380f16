/*
 * Shows a live back-camera preview. onCreate finds previewView, asks CameraX for its provider and
 * lets CameraFutureWaiter act on the main thread once the provider is ready. The provider is then
 * passed to bindCameraUseCases, which needs previewView to be set already.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import app.ui.listeners.CameraFutureWaiter;

import my.srs.topup.R;

/**
 * The camera screen: shows the back camera's picture once CameraX hands over its provider
 * (CameraFutureWaiter waits for it and binds the use cases here).
 */
public class RTCameraUI extends AppCompatActivity {

    public PreviewView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtcamera_ui);
        previewView = findViewById(R.id.previewView);
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The main executor runs the waiter on the UI thread once the future completes, and it
        // gets the future to read the provider from.
        cameraProviderFuture.addListener(new CameraFutureWaiter(this, cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    public void bindCameraUseCases(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        CameraSelector back = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        // Binding to this activity's lifecycle lets CameraX start and stop the preview with the
        // screen.
        cameraProvider.bindToLifecycle(this, back, preview);
    }
}
