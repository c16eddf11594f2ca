/*
 * Item event callback that passes the touched View and its position for a click, a long click and
 * a sub-view click.
 */
package com.jalvevex.singlemall.activity.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
    void onItemSubViewClick(View view,int position);
}
