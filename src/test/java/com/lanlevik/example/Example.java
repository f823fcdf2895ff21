/*
 * A runnable handler that the annotation binds to routing key "example"; main starts the bootstrap
 * from a context scanned across all of com.lanlevik.
 */
package com.lanlevik.example;

import com.lanlevik.mq.common.BaseBootstrap;
import com.lanlevik.mq.common.annotation.HandlerType;
import com.lanlevik.mq.common.listener.MqListener;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 示例: the calling program's part, a handler that prints each message sent to the queue "example".
 */
@Component
@HandlerType(routing_key = "example")
public class Example implements MqListener {

    @Override
    public void handleMessage(String message) {
        System.out.println("example got: " + message);
    }

    public static void main(String[] args) {
        // The scan registers this class and SpringContext as beans before start() is called.
        new AnnotationConfigApplicationContext("com.lanlevik").getBean(BaseBootstrap.class).start();
    }
}
