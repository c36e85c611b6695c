/*
 * One page of expert summaries, with a total count and next and previous strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseExpert {
    public int count;
    public String next;
    public String previous;
    public List<Expert> results;
}
