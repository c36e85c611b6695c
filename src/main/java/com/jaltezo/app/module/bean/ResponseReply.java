/*
 * One page of reply notifications, with a total count and next and previous strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseReply {
    public int count;
    public String next;
    public String previous;
    public List<TopicReplyMsg> results;
}
