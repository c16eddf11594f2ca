/*
 * Holds a string code and a string data value; both stay null until their setters are called.
 */
package com.jalvevex.singlemall.bean;

public class ReasultBean {

    private String code;
    private String data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
