package com.landeza.simpleerp.listeners;

import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;

/**
 * 蓝牙连接监听
 */

public interface BlueConnectListener {

    /**
     * 连接成功回调.
     * @param mMirror 设备
     */
    void onConnectSuccess(DeviceMirror mMirror);

    /**
     * 连接失败回调.
     * @param bleException 异常
     */
    void onConnectFailure(BleException bleException);

}
