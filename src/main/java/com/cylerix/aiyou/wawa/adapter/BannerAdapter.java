/*
 * Pages a ViewPager through a prebuilt list of views, using each View itself as the page key.
 */
package com.cylerix.aiyou.wawa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页轮播图
 */
public class BannerAdapter extends PagerAdapter {

    private ArrayList<View> viewList;

    public BannerAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same View it added as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A View can have only one parent, so the page must be detached here before it can be
        // added again when the user pages back.
        container.removeView((View) object);
    }
}
