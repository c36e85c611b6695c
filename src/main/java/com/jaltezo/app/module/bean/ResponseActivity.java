/*
 * One page of activity items, with a total count and next and previous strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseActivity {
    public int count;
    public String next;
    public String previous;
    public List<ActivityItem> results;
}
