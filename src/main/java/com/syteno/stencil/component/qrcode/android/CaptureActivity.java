package com.syteno.stencil.component.qrcode.android;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;

import java.io.IOException;

/**
 * The QR scanner: the back camera's preview frames are decoded (zxing) until one holds a code,
 * whose text goes to dealDecodeMsg once (until restartScan).
 */
public abstract class CaptureActivity extends BaseActivity implements Camera.PreviewCallback {
    private Camera mCamera;
    private SurfaceTexture mPreviewTexture;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean mDecoded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_profile_scan);
        findViewById(R.id.rl_permission_tip).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDecoded) {
            return;
        }
        openCamera();
    }

    /** Scans again: after a code that could not be used, the next one is read. */
    public void restartScan() {
        mDecoded = false;
        openCamera();
    }

    private void openCamera() {
        mCamera = Camera.open();
        if (mCamera != null) {
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            if (mPreviewTexture == null) {
                mPreviewTexture = new SurfaceTexture(0);
            }
            try {
                mCamera.setPreviewTexture(mPreviewTexture);
            } catch (IOException e) {
                releaseCamera();
                return;
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** A preview frame (NV21): its luminance is searched for a QR code. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDecoded || data == null) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                0, 0, mPreviewWidth, mPreviewHeight, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            mDecoded = true;
            releaseCamera();
            dealDecodeMsg(text);
        } catch (NotFoundException e) {
            // no code in this frame: the next one is tried
        } catch (ReaderException e) {
            // a code that could not be read: the next frame is tried
        }
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public abstract void dealDecodeMsg(String result);
}
