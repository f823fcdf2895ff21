/*
 * Starts RabbitMQ consumers for annotated handler beans. start() builds a client connection
 * factory from the host, port and credentials in MqConfig, wraps it in the shared
 * CachingConnectionFactory field, then hands it to loadHandler. loadHandler scans com.lanlevik for
 * HandlerType classes and calls receive for each, which starts one listener container on that
 * class's Spring bean. SpringContext must already hold the application context before start runs,
 * since every handler is fetched from it.
 */
package com.lanlevik.mq.common;

import com.lanlevik.core.annotation.AnnotationScan;
import com.lanlevik.core.util.LogUtil;
import com.lanlevik.mq.common.annotation.HandlerType;
import com.lanlevik.mq.common.config.MqConfig;
import com.rabbitmq.client.ConnectionFactory;

import java.util.Set;

import org.aeonbits.owner.ConfigFactory;
import org.jboss.netty.bootstrap.Bootstrap;
import org.slf4j.Logger;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.adapter.MessageListenerAdapter;
import org.springframework.stereotype.Component;

/**
 * 基本mq初始化
 */
@Component
public class BaseBootstrap {

    private final static Logger log = LogUtil.getLog(Bootstrap.class);

    /**
     * Null until start() runs; afterwards every container started by loadHandler draws its
     * connections from this one wrapper.
     */
    protected CachingConnectionFactory factory;

    public void start() {
        //初始化配置
        MqConfig mqConfig = ConfigFactory.create(MqConfig.class);
        //初始化bean
        ConnectionFactory cf = new ConnectionFactory();
        // The raw client factory only carries settings here; channels are opened through the
        // caching wrapper built below.
        cf.setHost(mqConfig.hostname());
        cf.setPort(mqConfig.port());
        cf.setUsername(mqConfig.username());
        cf.setPassword(mqConfig.password());

        this.factory = new CachingConnectionFactory(cf);
        loadHandler(factory);
    }

    /**
     * 初始化consumer
     */
    private void loadHandler(CachingConnectionFactory factory) {
        AnnotationScan annotationScan = AnnotationScan.getInstance();
        // Only classes under com.lanlevik that carry HandlerType get a consumer.
        Set<Class<?>> set = annotationScan.getPackageClass("com.lanlevik", HandlerType.class, true);
        for (Class<?> clazz : set) {
            HandlerType ht = clazz.getAnnotation(HandlerType.class);
            String routingKey = ht.routing_key();
            AcknowledgeMode ackMode = ht.ack_mode();
            // Each value falls back to the HandlerType default when the class leaves it unset,
            // e.g. 20 consumers and AUTO acknowledgement.
            int concurrentConsumers = ht.concurrent_consumers();
            try {
                // The routing_key value is used directly as the queue name. Any failure, such as
                // no bean of that class, is logged, and the loop goes on to the next class.
                receive(factory, routingKey, ackMode, concurrentConsumers, SpringContext.getApplicationContext().getBean(clazz));
            } catch (Exception e) {
                log.error("build error!", e);
            }
        }
    }

    /**
     * 初始化接受消息消费者
     * @param factory mq工厂
     * @param queueName 队列名称
     * @param acknowledgeMode 模式
     * @param concurrentConsumers 同时消耗
     * @param listener 接受消息实现类
     */
    protected void receive(CachingConnectionFactory factory, String queueName, AcknowledgeMode acknowledgeMode, int concurrentConsumers, Object listener) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(factory);
        container.setConcurrentConsumers(concurrentConsumers);//下游并行消费
        container.setAcknowledgeMode(acknowledgeMode);
        // With no method name given, the adapter calls a method named handleMessage on the bean,
        // passing the converted body (a String for text messages).
        MessageListenerAdapter adapter = new MessageListenerAdapter(listener);
        container.setMessageListener(adapter);
        container.setQueueNames(queueName);
        // The container consumes on its own threads. No reference to it is kept, so nothing in
        // this class stops it later.
        container.start();
        log.info("[Bootstrap] start receive {}", queueName);
    }
}
