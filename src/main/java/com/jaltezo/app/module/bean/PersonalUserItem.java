/*
 * Profile page data: the viewed user, counters as strings, and a followed flag that may be null.
 */
package com.jaltezo.app.module.bean;

public class PersonalUserItem {
    public User page_user;
    public String sum_fans;
    public String sum_follows;
    public String sum_topics;
    public String sum_activities;
    public Boolean is_followed;
}
