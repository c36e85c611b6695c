/*
 * A serializable diary entry with images, text, counters held as strings, a record time and a
 * visibility flag.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;
import java.util.List;

public class Diary  implements Serializable{
    public int id;
    public int diary_id;
    public List<Image> images;
    public String content;
    public String favor_no;
    public String comment_no;
    public String pageview;
    public String record_time;
    /**
     * This is a boxed Boolean, so it may be null, and unboxing a null throws.
     */
    public Boolean is_public;
}
