/*
 * Wraps a list of ImageBeanForOrder; the constructor and setter store the caller's list itself, so
 * later edits to that list show through getData.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class ImgBean {

    private List<ImageBeanForOrder> data;

    public ImgBean(List<ImageBeanForOrder> data) {
        this.data = data;
    }

    public void setData(List<ImageBeanForOrder> data) {
        this.data = data;
    }

    public List<ImageBeanForOrder> getData() {
        return data;
    }
}
