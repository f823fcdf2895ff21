/*
 * Marks a class for BaseBootstrap to bind to a queue at runtime. Because it is @Inherited,
 * getAnnotation also finds it on subclasses of a marked class.
 */
package com.lanlevik.mq.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.amqp.core.AcknowledgeMode;

/**
 * 消息处理标识
 */
@Target(value={ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface HandlerType {
    // When left unset, the queue name passed to the container is empty.
    String routing_key() default "";
    int concurrent_consumers() default 20;
    AcknowledgeMode ack_mode() default AcknowledgeMode.AUTO;
}
