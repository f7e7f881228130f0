/*
 * Supplies a ViewPager with fragments taken from a list held by reference, with the page count
 * following the list's size.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> fragmentList;

	public ViewPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragmentList) {
		super(fragmentManager);
		this.fragmentList = fragmentList;
	}

	/**
	 * Appends to the same list object given to the constructor, so the caller's list grows too.
	 */
	public void addFrag(Fragment fragment) {
		fragmentList.add(fragment);
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {
		// An empty or null list returns null instead of indexing into it.
		if (fragmentList != null && fragmentList.size() != 0) {
			return fragmentList.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
