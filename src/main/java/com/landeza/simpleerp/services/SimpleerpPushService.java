package com.landeza.simpleerp.services;

import com.igexin.sdk.PushService;

/**
 * 个推服务
 */
public class SimpleerpPushService extends PushService {
}
