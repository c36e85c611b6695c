/*
 * A detailed timeline instance: here hospital is a full Hospital object, and there is no pageview
 * or cover image.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class InstanceDetail {
    public int id;
    public User user;
    public Hospital hospital;
    public List<String> items;
    public List<Diary> points;
    public String start_time; //yyyy-MM-dd
    public List<String> tags;
}
