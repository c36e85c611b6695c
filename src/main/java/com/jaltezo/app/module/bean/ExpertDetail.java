/*
 * A full expert profile: personal fields, free-text strengths and introduction, an image list and
 * the expert's topic items.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ExpertDetail {
    public int id;
    public String name;
    public String gender;
    public String avatar;
    public String organization;
    public List<String> titles;
    public String strengths;
    public String introduction;
    public List<Image> images;
    public List<TopicItem> topics;
}
