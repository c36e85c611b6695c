/*
 * A product experience post with an author, content blocks, product tags, counters as strings, a
 * favored flag that may be null, and a pageview.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ProductExperience {
    public int id;
    public String title;
    public User user;
    public List<ImageContent> details;
    public List<ProductTag> tags;
    public String favor_no;
    public String reply_no;
    public Boolean is_favored;
    public String pageview;

    /**
     * Leaves out tags, the counters, is_favored and pageview; the nested user prints through
     * User.toString.
     */
    @Override
    public String toString() {
        return "ProductExperience{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", details=" + details +
                ", user=" + user +
                '}';
    }
}
