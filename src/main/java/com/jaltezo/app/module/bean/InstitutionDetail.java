/*
 * Wraps a hospital detail together with a favored flag that may be null.
 */
package com.jaltezo.app.module.bean;

public class InstitutionDetail {
    public Boolean is_favored;
    public HospitalDetail hospital;
}
