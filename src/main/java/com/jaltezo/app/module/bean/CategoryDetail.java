/*
 * One category with its id, its name and the list of second-level tags under it.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class CategoryDetail {
    public int id;
    public String name;
    public List<ProductTag> second_categories;
}
