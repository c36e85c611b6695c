/*
 * A full topic page: the post with its author, images and tags, counters as strings, replies,
 * upvote data, follow-up posts, a linked timeline instance, a share link and related posts.
 */
package com.jaltezo.app.module.bean;

import java.util.List;
import java.util.Map;

public class TopicDetail {
    public int id;
    public String title;
    public User user;
    /**
     * This is primitive and defaults to false, while is_upvoted below is boxed and may be null.
     */
    public boolean is_favored;
    public String created_time;
    public String last_modified;
    public String content;
    public List<Image> images;//图片列表内容
    public List<Tag> tags;// 标签列表内容
    public String comment_no;//评论数目
    public String upvote_no;//点赞数目
    public List<TopicReply> replies; //回复的内容
    public Boolean is_upvoted; //true 表示已经点过;false表示未点过
    public List<Map<String, List<User>>> upvote_users; //点赞的人数信息
    public List<TopicPostScript> postscripts; //追评
    public InstanceDetail timeline; //日志实例
    public String share_url;
    public List<Relative> relatives; //相关帖子
}
