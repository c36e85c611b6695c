/*
 * A serializable hospital summary with a float average grade, one image string and its list of
 * categories.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;
import java.util.List;

public class Hospital implements Serializable{
    /**
     * The fixed version id keeps stored serialized forms readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7060210545320464481L;
    public int id;
    public String name;
    public float grade_average;
    public String image;
    public List<HospitalCategory> categories;

}
