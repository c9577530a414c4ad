/*
 * Shows short toast messages and vibration feedback. All toast methods share one static Toast and
 * cancel it before showing a new one, so messages replace each other instead of queuing. showToast
 * uses a custom centered layout, showLittleToast uses the system default look, and
 * showToastAndVibrate combines showToast with vibrate. Each method returns silently when the
 * context is null.
 */
package com.landeza.simpleerp.utils;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.simpleerp.R;

/**
 * 温馨提示框工具包
 */
public class TipDialogUtils {

    /**
     * Shared by all toast methods, so the cancel below hides whichever message is still on screen.
     */
    private static Toast mToast = null;
    private static View mViewMessage = null;

    /**
     * 显示Toast提示信息
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showToast(Context context, String message) {
        if (context == null)
            return;
        mViewMessage = null;
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mViewMessage = inflater.inflate(R.layout.layout_toast_message, null); // 调用自定義Toast 佈局
        TextView textViewContent = mViewMessage.findViewById(R.id.textViewMessageContent);
        textViewContent.setText(message);
        // makeText only supplies the Toast; its default view is replaced by the inflated layout,
        // whose TextView carries the message.
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.setView(mViewMessage);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


    /**
     * 显示Toast提示信息
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showLittleToast(Context context, String message) {
        if (context == null)
            return;
        mViewMessage = null;
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        // No custom view is inflated, so the system's default toast appearance is used.
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 显示Toast提示信息，并且设备震动
     *
     * @param context 上下文
     * @param message 消息
     */
    public static void showToastAndVibrate(Context context, String message) {
        showToast(context, message);
        vibrate(context);
    }

    /**
     * 设备震动提示
     *
     * @param context 上下文
     */
    public static void vibrate(Context context) {
        if (context == null)
            return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); // 调用震动器
        long[] patter = {100, 300, 100, 300}; // 震动规则，前面为等待时间，後面为震动时间
        // The pattern in milliseconds is wait 100, vibrate 300, wait 100, vibrate 300: two pulses
        // over 800 ms. A repeat index of -1 plays it once.
        vibrator.vibrate(patter, -1);  // 震动
    }

}
