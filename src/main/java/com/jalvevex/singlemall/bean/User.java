/*
 * Plain holder of ten String fields, filled all at once by the constructor and changed one at a
 * time by setters. Every value, mMoney included, is text, so any arithmetic needs a parse first.
 * Accessor names keep the fields' m and i prefixes, for example getmId and setiCode.
 */
package com.jalvevex.singlemall.bean;

public class User {

    private String mId;
    private String mPhone;
    private String mType;
    private String mNick;
    private String mMessage;
    private String mImage;
    private String mToken;
    private String iCode;
    /**
     * Stored as text exactly as given; no numeric check happens here.
     */
    private String mMoney;
    private String mName;

    /**
     * All ten parameters are Strings in field order. Because the types match, swapping two
     * arguments, say mPhone and mNick, compiles silently but fills the wrong fields.
     */
    public User(String mId, String mPhone, String mType, String mNick, String mMessage, String mImage, String mToken, String iCode, String mMoney, String mName) {
        this.mId = mId;
        this.mPhone = mPhone;
        this.mType = mType;
        this.mNick = mNick;
        this.mMessage = mMessage;
        this.mImage = mImage;
        this.mToken = mToken;
        this.iCode = iCode;
        this.mMoney = mMoney;
        this.mName = mName;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmNick(String mNick) {
        this.mNick = mNick;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public void setiCode(String iCode) {
        this.iCode = iCode;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmId() {
        return mId;
    }

    public String getmPhone() {
        return mPhone;
    }

    public String getmType() {
        return mType;
    }

    public String getmNick() {
        return mNick;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmToken() {
        return mToken;
    }

    public String getiCode() {
        return iCode;
    }

    public String getmMoney() {
        return mMoney;
    }

    public String getmName() {
        return mName;
    }
}
