/*
 * A topic summary for lists: the author, a followed flag that may be null, a title type code,
 * content, images, tags, counters as strings and a diary marker.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class TopicItem {
    public int id;
    public String title;
    public User user;
    public Boolean is_followed;
    public int topic_title_type; //0：用户，1:专家，2：活动专家，3：行家
    public String last_modified;
    public String content;
    public List<Image> images;//图片列表内容
    public List<Tag> tags;// 标签列表内容
    public String comment_no;//评论数目
    public String favor_no;//点赞数目
    public String pageview;
    /**
     * An int, not a boolean.
     */
    public int is_diary;
}
