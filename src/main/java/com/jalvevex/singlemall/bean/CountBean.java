/*
 * Pairs a cart id with a quantity, both ints set in the constructor; EventBean carries one as its
 * count.
 */
package com.jalvevex.singlemall.bean;

public class CountBean {

    private int cartId;
    private int num;

    public CountBean(int cartId, int num) {
        this.cartId = cartId;
        this.num = num;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCartId() {
        return cartId;
    }

    public int getNum() {
        return num;
    }
}
