/*
 * Supplies a pager with fragments taken by position from the given list, each with a title from
 * the same index of the titles array. The page count is the list size, or 0 for a null list. The
 * titles array must have at least that many entries, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** 带标题的Fragment页面适配器 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private ArrayList<Fragment> fragments;
	private String[] titles;

	/** 初始化 */
	public FragmentAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		mContext = context;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	/** 页面标题 */
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
