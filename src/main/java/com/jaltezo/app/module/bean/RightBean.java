/*
 * A second-level menu entry that holds its third-level DiaryTag items.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class RightBean {

    public int id;
    public String name;
    public List<DiaryTag> third_items;

    /**
     * Prints the nested list, with each DiaryTag shown through its own toString.
     */
    @Override
    public String toString() {
        return "RightBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", third_items=" + third_items +
                '}';
    }
}
