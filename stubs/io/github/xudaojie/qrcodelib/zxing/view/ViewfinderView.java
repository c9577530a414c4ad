package io.github.xudaojie.qrcodelib.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the QR code library's viewfinder over the camera preview: a plain View that a
 * layout can inflate.
 */
public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
