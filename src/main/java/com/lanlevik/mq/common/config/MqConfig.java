/*
 * Maps mq.properties on the classpath to typed getters, one property per method name.
 */
package com.lanlevik.mq.common.config;

import org.aeonbits.owner.Config;

/**
 * Mq配置转换
 */
@Config.Sources("classpath:properties/mq.properties")
public interface MqConfig extends Config {

    int port();
    String hostname();
    String username();
    String password();

}
