package com.landeza.simpleerp.listeners;

/**
 * 网络请求回调接口
 */

public interface HttpCallBack<T> {
    /**
     * 错误时的回调
     *
     * @param msg
     */
    void failure(String msg);

    /**
     * 成功时的回调
     *
     * @param data
     */
    void sucess(T data);
}
