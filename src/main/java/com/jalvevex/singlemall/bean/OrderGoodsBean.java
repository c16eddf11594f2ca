/*
 * Holds one order goods line as a flat object built through a 14-argument constructor, with
 * per-field setters and getters afterwards. It carries goods data (title, price, count, labels,
 * image, freight) plus status, attrs and over_time. price and mark are held as text, so numeric
 * use needs parsing first.
 */
package com.jalvevex.singlemall.bean;

public class OrderGoodsBean {

    private int id;
    private String title;
    /**
     * price is text, so a line total for price "4.5" and count 2 needs parsing to give 9.0, and
     * the class computes no total itself.
     */
    private String price;
    private int count;
    private String market_price;
    private String feature_labels;
    private int goods_id;
    private String freight;
    private String img;
    private String price_label;
    /**
     * mark is a String here rather than the double used in OrderAllBean, so code reading it as a
     * number must parse it, and Double.parseDouble throws on null or non-numeric text.
     */
    private String mark;
    private String status;
    private String attrs;
    private String over_time;

    /**
     * Arguments are positional: title and price are adjacent Strings, as are market_price and
     * feature_labels, and the last seven parameters from freight to over_time are all Strings.
     * Swapping neighbours therefore compiles yet stores values in the wrong fields. With this
     * constructor declared, Java supplies no no-argument one.
     */
    public OrderGoodsBean(int id, String title, String price, int count, String market_price, String feature_labels, int goods_id, String freight, String img, String price_label, String mark, String status, String attrs, String over_time) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.count = count;
        this.market_price = market_price;
        this.feature_labels = feature_labels;
        this.goods_id = goods_id;
        this.freight = freight;
        this.img = img;
        this.price_label = price_label;
        this.mark = mark;
        this.status = status;
        this.attrs = attrs;
        this.over_time = over_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setFeature_labels(String feature_labels) {
        this.feature_labels = feature_labels;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrice_label(String price_label) {
        this.price_label = price_label;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getFeature_labels() {
        return feature_labels;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getFreight() {
        return freight;
    }

    public String getImg() {
        return img;
    }

    public String getPrice_label() {
        return price_label;
    }

    public String getMark() {
        return mark;
    }

    public String getStatus() {
        return status;
    }

    public String getAttrs() {
        return attrs;
    }

    public String getOver_time() {
        return over_time;
    }
}
