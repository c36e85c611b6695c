/*
 * One page of the user's activity entries, with a total count and next and previous strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseMyActivity {
    public int count;
    public String next;
    public String previous;
    public List<ActivityListItem> results;
}
