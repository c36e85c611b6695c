/*
 * One city given as its name and its pinyin text.
 */
package com.jaltezo.app.module.bean;

public class UserCityItem {
    public String name;
    public String pinyin;
}
