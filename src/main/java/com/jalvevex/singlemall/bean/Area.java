/*
 * Pairs an area id with its name, both strings set in the constructor and replaceable through
 * setters, with no check that they stay consistent.
 */
package com.jalvevex.singlemall.bean;

public class Area {

    private String mId;
    private String mName;

    public Area(String mId, String mName) {
        this.mId = mId;
        this.mName = mName;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }
}
