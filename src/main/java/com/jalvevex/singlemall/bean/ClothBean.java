/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvevex.singlemall.bean;

public class ClothBean {
}
