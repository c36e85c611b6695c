/*
 * One reply in a topic, with its author, images, a reply time and a user it is addressed to.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class TopicReply {
    public int topic_id;
    public User user;
    public int id;
    public String content;
    public List<Image> images;
    public String reply_time;
    public User at_user;
}
