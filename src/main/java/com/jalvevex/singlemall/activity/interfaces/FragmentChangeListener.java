/*
 * Single-method callback that hands an int position to its implementer.
 */
package com.jalvevex.singlemall.activity.interfaces;

public interface FragmentChangeListener {
    public void onCurrentposition(int position);
}
