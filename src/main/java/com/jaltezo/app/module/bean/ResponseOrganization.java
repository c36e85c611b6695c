/*
 * One page of organizations, with a total count and next and previous strings.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ResponseOrganization {
    public int count;
    public String next;
    public String previous;
    public List<Organization> results;
}
