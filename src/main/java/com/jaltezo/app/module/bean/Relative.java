/*
 * A related post reference with an id, a title and an image list.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class Relative {
    public int id;
    public String title;
    public List<Image> images;
}
