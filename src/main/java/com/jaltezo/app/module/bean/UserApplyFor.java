/*
 * A user's application to an activity: the applicant and the activity, the contact and profile
 * text they submitted, images, a status code, and a reply with its time and the replying expert.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class UserApplyFor {
    public User user;
    public ActivityItem activity;
    public String name;
    public String phone;
    public String city;
    public String address;
    public String age;
    public String gender;
    public String content;
    public List<Image> images;
    public String skin_type;
    public int status; //0 报名中；1 申请已通过；2 已踩点；3 申请失败；4 未中奖；5 审核中
    public String reply_content;
    public String apply_time;
    /**
     * The replier is an Expert, not a User.
     */
    public Expert reply_doctor;
}
