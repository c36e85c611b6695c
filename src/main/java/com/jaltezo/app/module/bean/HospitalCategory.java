/*
 * A serializable hospital category with a rank and an enabled flag that may be null.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;

public class HospitalCategory implements Serializable{
    private static final long serialVersionUID = -7060231244600464481L;
    public int id;
    public String name;
    public int rank;
    public Boolean is_enabled;
}
