/*
 * Home page data that pairs a list of topic items with the banner images.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class HomeContent {
    public List<TopicItem> result;
    public List<BannerImage> banners;
}
