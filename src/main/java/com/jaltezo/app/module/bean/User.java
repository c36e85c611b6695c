/*
 * A user profile with identity, a type code, an avatar, city text, a gender code, age and skin
 * type text, three display tag names, and a followed flag that may be null. getNickname gives a
 * null-safe, trimmed nickname, while toString dumps every field as raw values.
 */
package com.jaltezo.app.module.bean;

public class User {
    public int id;
    public String nickname;
    public String username;
    public int user_type; //0 ：普通用户； 1  ：医生专家
    public String avatar;
    public String city;
    public String city_pinyin;
    public int gender;//0 未知，1 男，2 女
    public String years;
    public String skin_type;
    public String expert_tag_name;//如：权威专家，活动专家，回复专家,
    public String doctor_tag_name; //如：认证用户
    public String star_user_tag_name;//明星用户
    /**
     * This is a boxed Boolean, so it may be null, and unboxing a null throws.
     */
    public Boolean is_followed;

    /**
     * Returns "" when nickname is null; otherwise returns it with leading and trailing whitespace
     * removed, so "  Ann " gives "Ann". The field itself is not changed.
     */
    public String getNickname() {
        return nickname == null ? "" : nickname.trim();

    }

    /**
     * Prints every field, and nickname here is the raw value, not the trimmed one.
     */
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", user_type=" + user_type +
                ", avatar='" + avatar + '\'' +
                ", city='" + city + '\'' +
                ", city_pinyin='" + city_pinyin + '\'' +
                ", gender=" + gender +
                ", years='" + years + '\'' +
                ", skin_type='" + skin_type + '\'' +
                ", expert_tag_name='" + expert_tag_name + '\'' +
                ", doctor_tag_name='" + doctor_tag_name + '\'' +
                ", star_user_tag_name='" + star_user_tag_name + '\'' +
                ", is_followed=" + is_followed +
                '}';
    }
}
