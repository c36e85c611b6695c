/*
 * A project entry: a main image, plus four text fields (instrument, treatment, medicine,
 * introduction), each paired with its own Image.
 */
package com.jaltezo.app.module.bean;

public class Project {
    public int id;
    public String name;
    public Image image;
    public String instrument;
    public Image instrument_image;
    public String treatment;
    public Image treatment_image;
    public String medicine;
    public Image medicine_image;
    public String introduction;
    public Image introduction_image;
}
