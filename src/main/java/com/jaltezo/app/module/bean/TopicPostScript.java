/*
 * A follow-up post on a topic: the text, a creation time and images.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class TopicPostScript {
    public String content;
    public String created_time;
    public List<Image> images;
}
