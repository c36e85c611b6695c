/*
 * A timeline instance summary: the owning user, item and tag strings, a start time, the hospital
 * name as text, a cover image and the diary points.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class Instance {
    public int id;
    public User user;
    public List<String> items;
    public String start_time;
    public String hospital;
    public String pageview;
    public Image image;
    public List<Diary> points;
    public List<String> tags;
}
