/*
 * Process-wide holder of the BaseConfig the session was started with, so screens can update the
 * user fields in place. Null until AppSession.init has run.
 */
package com.mingyang.common;

import com.mingyang.common.bean.BaseConfig;

public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private BaseConfig config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public BaseConfig getConfig() {
        return config;
    }

    void setConfig(BaseConfig config) {
        this.config = config;
    }
}
