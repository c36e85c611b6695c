/*
 * A tag with an id, a name and the id of its first-level category.
 */
package com.jaltezo.app.module.bean;

public class ProductTag {
    public int id;
    public String name;
    public int first_category;
}
