/*
 * Pairs an image id with a pic string; because a two-argument constructor is declared, Java
 * supplies no no-argument constructor, so both values must be passed at creation.
 */
package com.jalvevex.singlemall.bean;

public class ImageBean {

    private String id;
    private String pic;

    public ImageBean(String id, String pic) {
        this.id = id;
        this.pic = pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
