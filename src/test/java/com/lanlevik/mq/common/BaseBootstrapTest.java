/*
 * Tests that need a RabbitMQ broker on localhost: start() consumes each handler's queue with the
 * configured number of consumers and uses the port from mq.properties, and the annotation scan
 * finds only marked classes.
 */
package com.lanlevik.mq.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanlevik.core.annotation.AnnotationScan;
import com.lanlevik.mq.common.annotation.HandlerType;
import com.lanlevik.mq.common.config.MqConfig;
import com.lanlevik.mq.common.listener.MqListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class BaseBootstrapTest {

    static final String QUEUE = "base-bootstrap-test";

    @HandlerType(routing_key = QUEUE, concurrent_consumers = 2)
    static class Handler implements MqListener {
        /**
         * Static, so the test can read what the handler instance created by the context received.
         */
        static final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

        @Override
        public void handleMessage(String message) {
            messages.add(message);
        }
    }

    /** Marked, but no bean of the context: start() logs it and goes on. */
    @HandlerType
    static class NotABean implements MqListener {
        @Override
        public void handleMessage(String message) {
        }
    }

    @Test
    void startConsumesEachHandlerQueue() throws Exception {
        CachingConnectionFactory factory = new CachingConnectionFactory("localhost");
        RabbitAdmin admin = new RabbitAdmin(factory);
        // Non-durable and auto-delete, so the broker removes it once its last consumer leaves; it
        // is declared before start() so it exists when consumers attach.
        admin.declareQueue(new Queue(QUEUE, false, false, true));
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext(SpringContext.class, BaseBootstrap.class, Handler.class)) {
            context.getBean(BaseBootstrap.class).start();
            RabbitTemplate template = new RabbitTemplate(factory);
            template.convertAndSend(QUEUE, "one");
            template.convertAndSend(QUEUE, "two");
            // A set is used because two consumers may deliver out of order; if a poll times out,
            // its null makes Set.of throw and the test fails.
            Set<String> got = Set.of(Handler.messages.poll(10, TimeUnit.SECONDS), Handler.messages.poll(10, TimeUnit.SECONDS));
            assertEquals(Set.of("one", "two"), got);
            // Two consumers, matching concurrent_consumers = 2 on Handler.
            assertEquals(2, admin.getQueueInfo(QUEUE).getConsumerCount());
        }
    }

    /** mq.properties names a port other than the client's default: the connection must use it. */
    @Test
    void startConnectsToTheConfiguredPort() throws Exception {
        Path settings = Path.of(MqConfig.class.getResource("/properties/mq.properties").toURI());
        String given = Files.readString(settings);
        // Edits the file on the test classpath, and the finally block restores its text so other
        // tests see the original port.
        Files.writeString(settings, given.replace("port=5672", "port=5673"));
        try {
            BaseBootstrap bootstrap = new BaseBootstrap();
            bootstrap.start();
            // Reads the bootstrap's factory field directly, which this test can do because it
            // shares the package.
            assertEquals(5673, bootstrap.factory.getPort());
        } finally {
            Files.writeString(settings, given);
        }
    }

    @Test
    void scanFindsOnlyMarkedClassesAndSubPackagesWhenAsked() {
        AnnotationScan scan = AnnotationScan.getInstance();
        Set<Class<?>> marked = Set.of(Handler.class, NotABean.class);
        // Both marked classes sit directly in com.lanlevik.mq.common, so one level is enough, and
        // unmarked classes such as this test are left out.
        assertEquals(marked, scan.getPackageClass("com.lanlevik.mq.common", HandlerType.class, false));
        assertEquals(marked, scan.getPackageClass("com.lanlevik.mq", HandlerType.class, true));
        // com.lanlevik.mq itself holds no marked class, so without sub-packages the result is
        // empty.
        assertEquals(Set.of(), scan.getPackageClass("com.lanlevik.mq", HandlerType.class, false));
    }
}
