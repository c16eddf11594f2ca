/*
 * Holds a single string code with a setter and a getter.
 */
package com.jalvevex.singlemall.bean;

public class CodeBean {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
