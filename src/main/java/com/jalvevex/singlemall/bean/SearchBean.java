/*
 * Holds one search result as plain values: text fields for id, picture, name, description, labels,
 * price, overdue, sale, delivery, address, distance and shop name, plus an int star count. Three
 * constructors fill different subsets of these fields, and any field a constructor skips stays
 * null, or 0 for stars, until its setter is called. Every getter returns the stored value
 * unchanged, and no method validates or converts anything. The class implements Serializable, so
 * instances can be written through Java serialization.
 */
package com.jalvevex.singlemall.bean;

import java.io.Serializable;

public class SearchBean implements Serializable{
    private String id;
    private String pic;
    private String name;
    private String descrip;
    /**
     * Stars is the only numeric field, so it reads 0 rather than null when the third constructor
     * builds the object.
     */
    private int stars;
    private String lable1;
    private String price;
    private String overdue;
    private String sale;
    private String lable2;
    private String delivery;
    private String address;
    private String distance;
    /**
     * Among the constructors, only the third sets shopName; otherwise it stays null until
     * setShopName is called.
     */
    private String shopName;

    /**
     * Parameters do not follow field order: sale comes last, after distance. For example, new
     * SearchBean("1", p, n, d, 4, l1, "9.9", o, l2, dl, a, "2km", "30") stores "30" in sale. This
     * constructor leaves shopName null.
     */
    public SearchBean(String id, String pic, String name, String descrip, int stars, String lable1, String price, String overdue, String lable2, String delivery, String address, String distance, String sale) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.descrip = descrip;
        this.stars = stars;
        this.lable1 = lable1;
        this.price = price;
        this.overdue = overdue;
        this.lable2 = lable2;
        this.delivery = delivery;
        this.address = address;
        this.distance = distance;
        this.sale = sale;
    }

    /**
     * Fills nine fields; lable2, delivery, address, distance and shopName stay null.
     */
    public SearchBean(String id, String pic, String name, String descrip, int stars, String lable1, String price, String overdue, String sale) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.descrip = descrip;
        this.stars = stars;
        this.lable1 = lable1;
        this.price = price;
        this.overdue = overdue;
        this.sale = sale;
    }

    /**
     * Takes no stars or sale argument, so stars stays 0 and sale and delivery stay null. Here
     * shopName sits between lable2 and address, and this is the only constructor that sets it.
     */
    public SearchBean(String id, String pic, String name, String descrip,String lable1, String price, String overdue, String lable2, String shopName, String address, String distance) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.descrip = descrip;
        this.lable1 = lable1;
        this.price = price;
        this.overdue = overdue;
        this.lable2 = lable2;
        this.shopName = shopName;
        this.address = address;
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    /**
     * Returns 0 for objects made with the third constructor unless setStars was called.
     */
    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getLable1() {
        return lable1;
    }

    public void setLable1(String lable1) {
        this.lable1 = lable1;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getLable2() {
        return lable2;
    }

    public void setLable2(String lable2) {
        this.lable2 = lable2;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    /**
     * Null unless the third constructor or setShopName supplied a value.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
