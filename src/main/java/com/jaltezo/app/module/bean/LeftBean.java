/*
 * A first-level menu entry with an id, a name and its second-level RightBean items.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class LeftBean {

    public int id;
    public String name;
    public List<RightBean> second_items;

    /**
     * The nested list is printed too, so every RightBean and its DiaryTag children appear in the
     * output.
     */
    @Override
    public String toString() {
        return "LeftBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", second_items=" + second_items +
                '}';
    }
}
