/*
 * Holds integer mail type codes, grouped by how they are treated for idempotency, and three-digit
 * string codes that pick a mail server or attachment variant.
 */
package com.lanlevik.mq.common.constant;

/**
 * 邮件相关队列和其他
 */
public class MailConst {
    /**-----------------------------------------邮件类型--------------------------------------*/
    //-----------------------------------------幂等--------------------------------------
    public static final int KM_MAIL_ONE = 1;
    /**
     * Types 1 through 5 form the idempotent group. Type 6 bypasses that check and type 7 marks a
     * failed resend.
     */
    public static final int KM_MAIL_TWO = 2;
    public static final int KM_MAIL_THREE = 3;
    public static final int KM_MAIL_FOUR = 4;
    public static final int KM_MAIL_FIVE = 5;
    /** 绕过幂等*/
    public static final int KM_MAIL_SIX = 6;
    /** 重发失败标识*/
    public static final int KM_MAIL_SEVEN = 7;

     //-----------------------------------------邮件服务器--------------------------------------
    /** SendCloud*/
    public static final String TYPE_SEND_CLOUD = "000";
    /** 263*/
    public static final String TYPE_263 = "001";
    /** Exchange*/
    public static final String TYPE_EXCHANGE = "002";
    /** With Attachment*/
    public static final String TYPE_WITH_ATT = "003";

}
