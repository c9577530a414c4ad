package com.landeza.simpleerp.scan.laser.listeners;

import android.content.Context;

/**
 * 扫描器接口
 */
public interface IScanner {

    /**
     * 设置扫描监听器。
     *
     * @param scannerListener
     */
    void setScannerListener(IScannerListener scannerListener);

    /**
     * 连接激光设备
     *
     * @param context
     */
    void connectDevice(Context context);

    /**
     * 断开连接
     *
     * @param context
     */
    void disconnectDevice(Context context);

    /**
     * 恢复扫描。
     *
     * @param context          上下文。
     * @param scannerListener 扫描监听器。
     */
    void resume(Context context, IScannerListener scannerListener);

    /**
     * 暂停扫描。
     *
     * @param context          上下文。
     * @param scannerListener 扫描监听器。
     */
    void pause(Context context, IScannerListener scannerListener);

    /**
     * 扫描。
     *
     * @param context 上下文。
     * @return
     */
    boolean scan(Context context);
}
