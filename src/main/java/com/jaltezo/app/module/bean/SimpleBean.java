/*
 * A minimal pair of an id and a name.
 */
package com.jaltezo.app.module.bean;

public class SimpleBean {
    public int id;
    public String name;
}
