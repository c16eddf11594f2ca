/*
 * Click callback that reports plain item clicks by view and position, and sub-view clicks by
 * parent and child position.
 */
package com.jalvevex.singlemall.activity.interfaces;

import android.view.View;

public interface ItemMultClickListener {
    void onItemClick(View view, int position);
    void onItemSubViewClick(int parent_position,int position);
}
