package com.lanlevik.mq.common.constant;

/**
 * 异步持久化类型
 */
public class AsyncPersistentConst {

    /** 保存心跳到数据库*/
    public static final int TYPE_LIVE_HEART_RECORD = 1;
}
