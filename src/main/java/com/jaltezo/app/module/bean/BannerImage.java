/*
 * A banner entry with a link, a type code, a title and one Image.
 */
package com.jaltezo.app.module.bean;

public class BannerImage {
    public String url;
    public int type; //0 外部网页;1 产品;2 医院;3 专题;5 任务
    public String title;
    public Image image_url;

    /**
     * Only image_url is printed, so url, type and title never appear in this output.
     */
    @Override
    public String toString() {
        return "BannerImage{" +
                "image_url='" + image_url + '\'' +
                '}';
    }
}
