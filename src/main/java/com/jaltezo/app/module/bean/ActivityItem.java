package com.jaltezo.app.module.bean;

public class ActivityItem {
    public int id;
    public String name;
    public String cover_url;
    //type 0：线上软文，1：线上直播 2：线下
    public int type;
    /**
     * This code set differs from ActivityDetail.status: the same number has a different meaning.
     */
    public int status;//0 报名中；1 踩点中；2 报名提交成功；3 活动已结束；4 申请提交失败；5 申请已下线
    public String url;
    public int activity_type;//  0：真实白拿 1：口碑调查
}
