/*
 * Organization detail: the summary fields plus an introduction text and an image list.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class OrganizationDetail {
    public int id;
    public String name;
    public String avatar;
    public String address;
    public String introduction;
    public List<Image> images;
}
