/*
 * Zone page data: a primitive favored flag, a name, an icon, and lists of experts, tags and
 * topics.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ZoneDetail {
    public int id;
    public boolean is_favored;
    public String name;
    public Image icon_url;
    public List<Expert> doctors;
    public List<Tag> tags;
    public List<TopicItem> topics;
}
