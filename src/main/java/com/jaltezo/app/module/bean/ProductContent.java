package com.jaltezo.app.module.bean;

/**
 * One block of a ProductExperience body; every block has both a content field and an image field.
 */
public class ProductContent {
    public int id;
    public String content;
    public String image;
    public int rank; // 0 ；表示文字；1 表示图片
}
