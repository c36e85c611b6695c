/*
 * Hospital page data: address, phone and opening-hours text, an average grade, images as plain
 * strings rather than Image objects, and an introduction built from content blocks.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class HospitalDetail {
    public int id;
    public String name;
    public String address;
    public String tel;
    public String opening_hours;
    public float grade_average;
    public List<String> images;
    public List<ImageContent> introduction;
}
