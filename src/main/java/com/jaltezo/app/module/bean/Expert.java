/*
 * An expert summary with an avatar, a name, an organization, a list of titles, an is_expert flag
 * and three optional tag names for display.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class Expert {
    public int id;
    public String avatar;
    public String name;
    public String organization;
    public List<String> titles;
    public boolean is_expert;//0 表示是否认证过
    public String expert_tag_name;//如：权威专家，活动专家，回复专家
    public String doctor_tag_name; //如：认证用户
    public String star_user_tag_name; //明星用户
}
