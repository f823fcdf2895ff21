package com.lanlevik.mq.common.listener;

/**
 * 接受消息实现
 */
public interface MqListener {

    /**
     * 处理消息
     * @param message 消息内容
     */
    void handleMessage(String message);
}
