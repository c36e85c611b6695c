/*
 * A product category with an id, a name, a rank kept as a string, and a target flag that may be
 * null.
 */
package com.jaltezo.app.module.bean;

public class ProductCategory {
    public int id;
    public String name;
    public String rank;
    public Boolean is_target;

    /**
     * Prints all four fields, with name and rank in single quotes.
     */
    @Override
    public String toString() {
        return "ProductCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", rank='" + rank + '\'' +
                ", is_target=" + is_target +
                '}';
    }
}
