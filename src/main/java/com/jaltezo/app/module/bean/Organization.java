/*
 * An organization summary with an id, a name, an avatar and an address.
 */
package com.jaltezo.app.module.bean;

public class Organization {
    public int id;
    public String name;
    public String avatar;
    public String address;
}
