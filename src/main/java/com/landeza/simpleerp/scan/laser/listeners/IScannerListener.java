package com.landeza.simpleerp.scan.laser.listeners;

/**
 * 扫描仪监听器接口
 */
public interface IScannerListener {

    /**
     * 扫描成功
     *
     * @param scanCode
     */
    void scanSuccess(String scanCode);

    /**
     * 扫描失败
     *
     * @param failMessage
     */
    void scanError(String failMessage);
}
