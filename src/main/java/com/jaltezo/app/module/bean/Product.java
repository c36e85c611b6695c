/*
 * A serializable product with text fields for description, specs, price, brand and category, a
 * single Image, a float average grade and a comment count.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;

public class Product implements Serializable{
    private static final long serialVersionUID = -7060210544600464481L;

    public int id;

    public String name;

    public String description;

    public String specs;

    public String price;

    /**
     * This is a boxed Boolean, so it may be null, and unboxing a null throws.
     */
    public Boolean is_favored;

    public String brand;

    public String category;

    /**
     * A single Image object rather than a URL string.
     */
    public Image image_url;

    public float grade_average;

    public int comment_count;

    /**
     * Leaves out is_favored, brand and category, for example Product{id=1, name='a',
     * description='b', specs='c', price='9', image_url=..., grade_average=4.5, comment_count=2}.
     */
    @Override
    public String toString() {
        return "Product{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", specs='" + specs + '\'' +
                ", price='" + price + '\'' +
                ", image_url=" + image_url +
                ", grade_average=" + grade_average +
                ", comment_count=" + comment_count +
                '}';
    }
}
