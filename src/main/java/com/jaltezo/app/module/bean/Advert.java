/*
 * A serializable advert record with a title, an image, a target link, a display duration and a
 * link kind.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;

public class Advert implements Serializable{
    public String title;
    public String image;
    public String android_url;
    public int duration;
    public int urltype;  //  0 表示广告，1表示本应用内跳转
}
