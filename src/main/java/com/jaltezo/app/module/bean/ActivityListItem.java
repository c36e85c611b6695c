package com.jaltezo.app.module.bean;

public class ActivityListItem {
    public int id;
    public ActivityItem activity;
    /**
     * Its own status codes, 0 to 10, separate from activity.status.
     */
    public int status; //0 报名中；
    //1 申请已通过；
    //2 已踩点；
    //3 申请失败；
    //4 未中奖；
    //5 审核中；
    //6 待收货；
    //7 待使用；
    //8 试用报告；
    //9 待返现；
    //10 已返现
    public String apply_time;
    public boolean is_unread;
}
