/*
 * Click callback whose sub-view clicks report both a parent position and a child position.
 */
package com.jalvevex.singlemall.activity.interfaces;

import android.view.View;

/**
 * 点击事件接口
 */
public interface ItemExamClickListener {
    void onItemClick(View view, int position);
    void onItemSubViewClick(int parent_position, int position);
}
