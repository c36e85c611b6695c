/*
 * A city group with a title, an initial letter and its city items.
 */
package com.jaltezo.app.module.bean;

import java.util.List;

public class UserCity {
    public String title;
    public String initial;
    public List<UserCityItem> cities;
}
