/*
 * A reply notification with a link, the content, the sender, images, a type code and an unread
 * flag.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class TopicReplyMsg {
    public String url;
    public String content;
    public String created_time;
    public User sender;            //-- 回复人！！！！
    public List<Image> images;
    public int notification_type; //  0 表示由我的帖子获得的回复，1表示由我的帖子获得的相关回复,2表示由我的评论获得的回复
    public boolean is_unread;
}
