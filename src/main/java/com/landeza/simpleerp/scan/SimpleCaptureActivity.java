/*
 * Barcode capture screen that sends each scanned or hand-entered code to the JavaScript scan
 * callback, with one button for manual entry and one to close the screen.
 */
package com.landeza.simpleerp.scan;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landeza.simpleerp.R;
import com.landeza.simpleerp.common.CommonJSCallback;

import io.dcloud.common.util.JSUtil;
import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.json.JSONObject;

public class SimpleCaptureActivity extends CaptureActivity implements SurfaceHolder.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        // Hands the custom layout's viewfinder view to the base CaptureActivity.
        setViewfinderView(findViewById(R.id.viewfinder_view));
        LinearLayout linearLayoutInput = findViewById(R.id.linearLayoutInputBtn);
        linearLayoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the camera while the dialog is shown; onOk and onCancel resume it.
                onPause();
                PConfirmDialog pConfirmDialog = new PConfirmDialog(SimpleCaptureActivity.this, "取消", "确定", true) {
                    @Override
                    public void onOk(String inputValue) {
                        // Typed codes take the same path as camera results, so the empty-string
                        // check applies to them too.
                        SimpleCaptureActivity.this.handleResult(inputValue);
                        SimpleCaptureActivity.this.onResume();
                    }

                    @Override
                    public void onCancel() {
                        SimpleCaptureActivity.this.onResume();
                    }
                };
                pConfirmDialog.setTitle("录入条码");
                pConfirmDialog.show();
            }
        });
        findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the capture screen without sending any result.
                finish();
            }
        });
    }

    @Override
    protected void handleResult(String resultString) {
        // An empty result only shows a failure toast. A non-empty one is sent as {type: true, msg:
        // code}, and is dropped when no scan callback is registered.
        try {
            if (resultString.equals("")) {
                Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
            } else {
                if (CommonJSCallback.scanJSCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", true);
                    jsonObject.put("msg", resultString);
                    // This is the same callback that BlueManger feeds, so Bluetooth and camera
                    // scans reach one JavaScript handler, though here the payload is an object
                    // rather than a plain string.
                    JSUtil.execCallback(CommonJSCallback.scanJSCallback, CommonJSCallback.scanCall, jsonObject, JSUtil.OK, true);

                }
            }
        } catch (Exception e) {

        }
    }


}
