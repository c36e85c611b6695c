/*
 * Three unread counts; as plain ints they default to zero when unset.
 */
package com.jaltezo.app.module.bean;

public class RedBadge {
    public int my_application; // 未读的活动申请的数目
    public int my_message; //未读的消息的数目
    public int activity; // 未读的活动推送的数目
}
