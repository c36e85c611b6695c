/*
 * One page of zones given as Tag items, with a total count and previous and next strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseZone {
    public int count;
    public List<Tag> results;
    public String previous;
    public String next;
}
