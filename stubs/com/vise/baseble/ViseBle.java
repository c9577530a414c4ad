package com.vise.baseble;

import android.content.Context;

/**
 * Stand-in for the BLE library: only the configuration and init that the launcher calls (the
 * device's radio is not rebuilt, and the BLE connection code is out of the build).
 */
public class ViseBle {

    private static final ViseBle instance = new ViseBle();
    private static final Config config = new Config();

    public static Config config() {
        return config;
    }

    public static ViseBle getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public static class Config {

        public Config setScanTimeout(int scanTimeout) {
            return this;
        }

        public Config setConnectTimeout(int connectTimeout) {
            return this;
        }

        public Config setOperateTimeout(int operateTimeout) {
            return this;
        }

        public Config setConnectRetryCount(int connectRetryCount) {
            return this;
        }

        public Config setConnectRetryInterval(int connectRetryInterval) {
            return this;
        }

        public Config setOperateRetryCount(int operateRetryCount) {
            return this;
        }

        public Config setOperateRetryInterval(int operateRetryInterval) {
            return this;
        }

        public Config setMaxConnectCount(int maxConnectCount) {
            return this;
        }
    }
}
