/*
 * A tag that can nest, since both items and tags hold lists of child Tags.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class Tag {
    public int id;
    public String name;
    public Image icon_url;
    public List<Tag> items;
    public List<Tag> tags;
}
