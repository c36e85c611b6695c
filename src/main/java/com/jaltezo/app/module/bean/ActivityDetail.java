/*
 * Holds the full description of one activity as plain public fields: identity, dates and amounts
 * kept as text, a status code, flags for what an application needs, and lists of trial products
 * and images.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class ActivityDetail {
    public int id;
    public int activity_type;  //0 直播，1 软文
    public String name;
    public String available_zone;
    public String cover_url;
    public String share_url;
    public String reward;
    /**
     * Start and end times stay as raw strings and are not parsed here.
     */
    public String start_time;
    public String end_time;
    public String detail;
    public String apply_amount;
    public String trial_amount;
    public String delivery_method;
    public int status; //0 报名中 1 未开始 2 进行中 3 已结束
    public boolean need_skin_type; //0 不需要 1 需要选择
    public boolean is_allow_apply;//0 不允许 1 允许
    public boolean need_upload_image;
    public String requirement;
    public List<TrialProduct> trial_products;
    public List<Image> images;
}
