/*
 * Two-method callback for opening or closing details, each with an animation flag.
 */
package com.jalvevex.singlemall.activity.interfaces;

public interface ISlideCallback {
    void openDetails(boolean animated);
    void closeDetails(boolean animated);

}
