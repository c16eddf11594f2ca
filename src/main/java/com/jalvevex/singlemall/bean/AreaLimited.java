/*
 * Pairs a province with a city as two strings set in the constructor and replaceable through
 * setters. Nothing checks that the city belongs to the province.
 */
package com.jalvevex.singlemall.bean;

public class AreaLimited {

    private String mProvince;
    private String mCity;

    public AreaLimited(String mProvince, String mCity) {
        this.mProvince = mProvince;
        this.mCity = mCity;
    }

    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmProvince() {
        return mProvince;
    }

    public String getmCity() {
        return mCity;
    }
}
