/*
 * The instant messaging username and password, both kept as plain strings.
 */
package com.jaltezo.app.module.bean;

public class IMUser {
    public String im_username;
    public String im_password;
}
