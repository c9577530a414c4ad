package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.view.SurfaceHolder;

import io.github.xudaojie.qrcodelib.zxing.view.ViewfinderView;

/**
 * Stand-in for the QR code library's camera scanning screen. The camera is a device: this shows no
 * preview and decodes nothing; subclasses get each result through handleResult.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private ViewfinderView viewfinderView;

    public void setViewfinderView(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    protected void handleResult(String resultString) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
