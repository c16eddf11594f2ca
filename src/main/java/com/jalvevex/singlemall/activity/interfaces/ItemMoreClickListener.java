/*
 * Click callback for nested items: sub-view clicks carry a parent and a child position, and
 * onItemMulViewClick adds one more int parameter.
 */
package com.jalvevex.singlemall.activity.interfaces;

import android.view.View;

public interface ItemMoreClickListener {
    void onItemClick(View view, int position);
    void onItemMulViewClick(int parent_position, int position,int other_param);
    void onItemSubViewClick(int parent_position, int position);
}
