/*
 * Home data with activities, topics, banners, and zones given as Tag items.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseHome {
    public List<ActivityItem> activities;
    public List<TopicItem> topics;
    public List<BannerImage> banners;
    public List<Tag> zones;
}
