/*
 * A serializable picture held as five strings, one for each size variant.
 */
package com.jaltezo.app.module.bean;

import java.io.Serializable;

public class Image implements Serializable {

    private static final long serialVersionUID = -7060200544600464480L;

    public String small;

    public String medium;

    public String large;

    public String big;

    public String thumbnail;
}
