/*
 * A trial product with a name, an image string, and price and specs as text.
 */
package com.jaltezo.app.module.bean;

public class TrialProduct {
    public int id;
    public String name;
    public String image_url;
    public String price;
    public String specs;
}
