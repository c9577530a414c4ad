package com.landeza.simpleerp.listeners;

/**
 * 个推监听接口
 *
 */
public interface OnPushMessageListener {

    /**
     * CID回调
     * @param clientid Cid
     */
    void onReceiveClientId(String clientid);


    /**
     * 接收消息
     *
     * @param data 消息
     */
    void onReceiveMessageData(String data);


}
