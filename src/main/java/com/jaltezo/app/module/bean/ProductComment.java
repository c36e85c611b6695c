/*
 * One product comment: the text, an integer grade and the author.
 */
package com.jaltezo.app.module.bean;

public class ProductComment {
    public int id;
    public String content;
    public int grade;
    public User user;
}
