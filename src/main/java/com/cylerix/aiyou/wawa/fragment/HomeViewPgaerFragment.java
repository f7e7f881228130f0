/*
 * Hosts a ViewPager with three child fragments under a row of three tab labels, each with an
 * underline that mirrors the current page. initViews binds the tabs, and a tap jumps the pager to
 * that tab's index. onActivityCreated builds the fragment list, sets the adapter and restyles the
 * tabs whenever a page is selected. The selected index is kept in position, and reflashUserInfo
 * checks it before forwarding a refresh to the first page.
 */
package com.cylerix.aiyou.wawa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-tab pager. Page 0 is HomeFragement, page 1 is WawaFragment and page 2 is WebFragmet (小说).
 * The selected tab gets white text and a visible underline; the others get the muted colour.
 */
public class HomeViewPgaerFragment extends BaseLazyFragment {

    private ViewPager vp_page;
    private TextView tv_tab_wawa;
    private TextView tv_tab_xiaoshuo;
    private View under_line_wawa;
    private View under_line_xiaoshuo;
    private TextView tv_tab_novel;
    private View under_line_novel;
    private MyPagerAdapter adapter;
    /**
     * Kept so reflashUserInfo can reach page 0 directly; null until onActivityCreated runs.
     */
    HomeFragement homeFragement;
    /**
     * Written only in onPageSelected. Its default of 0 matches the page the pager shows first.
     */
    private int position;
    private String result_id;



    @Override
    protected void initViews() {
        vp_page = $(R.id.vp_page);
        tv_tab_wawa = $(R.id.tv_tab_wawa);
        tv_tab_xiaoshuo = $(R.id.tv_tab_xiaoshuo);
        under_line_wawa = $(R.id.under_line_wawa);
        under_line_xiaoshuo = $(R.id.under_line_xiaoshuo);
        tv_tab_novel = $(R.id.tv_tab_novel);
        under_line_novel = $(R.id.under_line_novel);
        // Styles the first tab as selected up front, because the listener is not called for the
        // pager's initial page.
        tv_tab_wawa.setTextColor(Color.WHITE);
        tv_tab_xiaoshuo.setTextColor(Color.parseColor("#fdc7d3"));
        under_line_wawa.setVisibility(View.VISIBLE);
        tv_tab_wawa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_page.setCurrentItem(0);
            }
        });
        tv_tab_xiaoshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_page.setCurrentItem(1);
            }
        });
        tv_tab_novel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_page.setCurrentItem(2);
            }
        });
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        homeFragement = new HomeFragement();
        WawaFragment wawaFragment = new WawaFragment();
        fragments.add(homeFragement);
        fragments.add(wawaFragment);
        fragments.add(new WebFragmet());
        // List order defines page order: indexes 0, 1 and 2 here must match the tab handlers and
        // onPageSelected.
        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        vp_page.setAdapter(adapter);

        // setOnPageChangeListener replaces any listener set earlier rather than adding another.
        vp_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Index 0 selects the first tab's style, 1 the second's, 2 the third's.
                if(page==0){
                    tv_tab_wawa.setTextColor(Color.WHITE);
                    tv_tab_xiaoshuo.setTextColor(Color.parseColor("#fdc7d3"));
                    under_line_wawa.setVisibility(View.VISIBLE);
                    under_line_xiaoshuo.setVisibility(View.INVISIBLE);
                }else {
                    tv_tab_xiaoshuo.setTextColor(Color.WHITE);
                    tv_tab_wawa.setTextColor(Color.parseColor("#fdc7d3"));
                    under_line_wawa.setVisibility(View.INVISIBLE);
                    under_line_xiaoshuo.setVisibility(View.VISIBLE);
                }
                // 第三页（小说）
                tv_tab_novel.setTextColor(page == 2 ? Color.WHITE : Color.parseColor("#fdc7d3"));
                under_line_novel.setVisibility(page == 2 ? View.VISIBLE : View.INVISIBLE);
                // Example, page 2: the else branch made the second tab white and underlined. This
                // undoes that, so only the third tab ends up white with its underline shown.
                if (page == 2) {
                    tv_tab_xiaoshuo.setTextColor(Color.parseColor("#fdc7d3"));
                    under_line_xiaoshuo.setVisibility(View.INVISIBLE);
                }
                // reflashUserInfo reads this index.
                position = page;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_view_pager_home;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserInvisible() {


    }

    @Override
    protected void onUserVisible() {


    }


    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * for an index only while no fragment for it is held. The list order is the page order.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        /**
         * Appends to the shared list. The pager only sees the new count after
         * notifyDataSetChanged.
         */
        public void addFrag(Fragment fragment){
            fragmentList.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for an empty or null list; getCount is then 0, so the pager asks for no
            // item.
            if(fragmentList == null || fragmentList.size() == 0){
                return null;
            }
            return fragmentList.get(position) ;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * Forwards only while page 0 is selected; on pages 1 and 2 the call is dropped.
     */
    public void reflashUserInfo(){
        if(position == 0 && homeFragement != null){
            homeFragement.reflashUserInfo();
        }
    }
}
