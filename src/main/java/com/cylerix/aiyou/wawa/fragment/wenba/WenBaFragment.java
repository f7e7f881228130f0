/*
 * Lets the user pick a grade and a subject, then loads and shows that pair's tabs as a tab strip
 * over a ViewPager of pages. The grade list and each grade's subjects come from a JSON constant
 * parsed once in initData. Tapping the title opens a panel holding a grade grid and a subject
 * grid. Picking a subject fetches tab data over HTTP, and setTabInfo rebuilds the tab strip and
 * pages from it. The two adapters' selected positions are the shared state from which the title,
 * the request ids and every page's arguments are read.
 */
package com.cylerix.aiyou.wawa.fragment.wenba;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.adapter.wenba.GradeItemAdapter;
import com.cylerix.aiyou.wawa.adapter.ViewPagerAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.SubjectAdapter;
import com.cylerix.aiyou.wawa.domain.VideoCategoryChild;
import com.cylerix.aiyou.wawa.domain.VideoCategoryInfo;
import com.cylerix.aiyou.wawa.fragment.BaseLazyFragment;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.module.wenba.RequestGetTabInfo;
import com.cylerix.aiyou.wawa.module.wenba.TabInfo;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.net.VolleyRequestQueueFactory;
import com.cylerix.aiyou.wawa.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class WenBaFragment extends BaseLazyFragment {
    private LinearLayout ll_content;
    private LinearLayout ll_top;
    private ViewPager viewpager;
    private ViewPagerAdapter adapter;

    private LinearLayout ll_select_grade;

    private MyGridView mgv_grade;
    private MyGridView mgv_subject;
    private TextView tv_title;

    /**
     * True while the grade/subject panel is open; only showList and closeList change it, and the
     * title click reads it to choose which one to call.
     */
    private boolean show;

    /**
     * Tabs from the last successful response; refilled in place rather than replaced, and read by
     * both setTabInfo and checkTextView.
     */
    private List<TabInfo> list = new ArrayList<>();
    private Dialog dialog;

    private List<VideoCategoryInfo> categoryInfoList;

    private GradeItemAdapter gradeItemAdapter;
    private SubjectAdapter subjectAdapter;

    /**
     * Starts false and is set true by the first setTabInfo, so the first tab request shows no
     * loading dialog but every later one does.
     */
    private boolean setTab;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wenba;
    }

    @Override
    protected void initViews() {
        ll_content = $(R.id.ll_content);

        ll_top = $(R.id.ll_top);
        tv_title = $(R.id.tv_title);

        viewpager = $(R.id.viewpager);
        ll_select_grade = $(R.id.ll_select_grade);
        mgv_grade = $(R.id.mgv_grade);
        mgv_subject = $(R.id.mgv_subject);

        // A tap on the title toggles the panel, so the title doubles as the dropdown's open and
        // close control.
        tv_title.setOnClickListener
                (v ->
                {
                    if (show)
                    {
                        closeList();
                    } else
                    {
                        showList();
                    }
                });

        mgv_grade.setOnItemClickListener(gradeOnItemClickListener);
        mgv_subject.setOnItemClickListener(subjectOnItemClickListener);
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return ll_content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses the grids and title view found in initViews, so it must run after them.
        initData();
    }

    private void initData() {
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic type List<VideoCategoryInfo>, which
        // Gson needs to build typed elements instead of maps.
        categoryInfoList = gson.fromJson(WenBaConstant.videoCategoryInfoStr, new TypeToken<List<VideoCategoryInfo>>() {
        }.getType());

        gradeItemAdapter = new GradeItemAdapter(categoryInfoList);
        mgv_grade.setAdapter(gradeItemAdapter);

        // The subject grid is fed the child list of whichever grade the grade adapter reports as
        // selected, so the two grids start out consistent.
        subjectAdapter = new SubjectAdapter(categoryInfoList.get(gradeItemAdapter.getSelect()).getChild());
        mgv_subject.setAdapter(subjectAdapter);

        setTitle();

        // The first tab request uses the ids of the initially selected grade and subject, so tabs
        // appear without any user choice.
        getTabInfo(gradeItemAdapter.getList().get(gradeItemAdapter.getSelect()).getId(), subjectAdapter.getList().get(subjectAdapter.getSelect()).getId());
    }

    // 设置标题栏
    private void setTitle() {
        // The title is the grade title and subject title joined by one space, both read from the
        // current adapter selections.
        tv_title.setText(categoryInfoList.get(gradeItemAdapter.getSelect()).getTitle() + " " + subjectAdapter.getList().get(subjectAdapter.getSelect()).getTitle());
    }

    // 显示列表
    private void showList() {
        ll_select_grade.setVisibility(View.VISIBLE);
        // The panel is made visible before the enter animation is attached, and the flag is
        // updated last.
        ll_select_grade.setAnimation(AnimationUtils.loadAnimation(CatcherApplication.getApplication().getApplicationContext(), R.anim.dd_menu_in));
        show = true;
    }

    // 关闭列表
    private void closeList() {
        ll_select_grade.setVisibility(View.GONE);
        // The exit animation is set after the panel is already GONE.
        ll_select_grade.setAnimation(AnimationUtils.loadAnimation(CatcherApplication.getApplication().getApplicationContext(), R.anim.dd_menu_out));
        show = false;
    }

    /**
     * 获取教学信息
     */
    private void getTabInfo(final String gradeID, final String subjectID) {
        // See setTab: the loading dialog is skipped for the very first request.
        if (setTab) {
            showDialog();
        }

        // Subject id and grade id are appended as raw path segments, in that order, with no
        // encoding.
        String url = "http://" + HostManager.host("api.lessons.example") + "/Index/AppShop/get_cate_type/subject_id/" + subjectID + "/nianji_id/" + gradeID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // A reply that comes after the user left the screen is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(response)) {
                        RequestGetTabInfo requestGetTabInfo = null;
                        try {
                            // A malformed body leaves requestGetTabInfo null, which falls through
                            // to the failure branch below with its retry action.
                            requestGetTabInfo = new Gson().fromJson(response, RequestGetTabInfo.class);
                        } catch (JsonSyntaxException e) {
                        }
                        // Success requires a non-null status whose succeed value is exactly 1;
                        // anything else counts as failure.
                        if (requestGetTabInfo != null && requestGetTabInfo.getStatus() != null && requestGetTabInfo.getStatus().getSucceed() == 1) // 获取成功
                        {
                            dissDialog();

                            if (requestGetTabInfo.getData() != null) {

                                // Clearing and refilling the same list object keeps every holder
                                // of the reference seeing the new tabs.
                                list.clear();
                                list.addAll(requestGetTabInfo.getData());

                                setTabInfo();
                            } else {
                                // A success with no data shows an error view whose click hides it
                                // and repeats the request with the same captured ids.
                                toggleShowError(true, "列表为空", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toggleShowError(false, null, null);
                                        getTabInfo(gradeID, subjectID);
                                    }
                                });
                            }

                        } else {
                            dissDialog();
                            toggleShowError(true, "获取信息失败", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleShowError(false, null, null);
                                    getTabInfo(gradeID, subjectID);
                                }
                            });
                        }

                    } else {
                        // An empty body only shows a toast, with no retry action, unlike the two
                        // branches above.
                        dissDialog();
                        showToast("获取数据失败，请稍后再试");
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors from Volley also only dismiss the dialog and toast.
                dissDialog();
                showToast("获取数据失败");
            }
        });
        VolleyRequestQueueFactory.getInstance(CatcherApplication.getApplication().getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void setTabInfo() {
        setTab = true;
        // Old tab views and pager children are cleared first so that tabs from an earlier request
        // do not remain.
        ll_top.removeAllViews();
        viewpager.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            // Inflated with attachToRoot false so the layout params come from ll_top, and the view
            // is added explicitly further down.
            View tabView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.tv_textview, ll_top, false);
            TextView tv_name = tabView.findViewById(R.id.tv_name);
            View shuxian = tabView.findViewById(R.id.shuxian);
            String title = list.get(i).getTitle();
            // Tab labels are cut to two characters; for example a four-character title keeps only
            // its first two.
            if (title.length() > 2) {
                title = title.substring(0, 2);
            }
            tv_name.setText(title);
            // The divider view is hidden only on the last tab, so dividers sit only between
            // neighbouring tabs.
            if (i == list.size() - 1) {
                shuxian.setVisibility(View.GONE);
            } else {
                shuxian.setVisibility(View.VISIBLE);
            }

            // A final copy of i lets each click listener jump to its own page.
            final int index = i;
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(index);
                }
            });

            ll_top.addView(tabView);
            // This runs in the first loop, before the second loop puts each TabInfo into a page's
            // arguments.
            list.get(i).setCellInfos(list.get(i).getHas_ce());
        }

        List<Fragment> fragmentList = new ArrayList<>();
        // Every page gets the same grade and subject ids but its own TabInfo, one page per tab in
        // the same order.
        for (int i = 0; i < list.size(); i++) {
            SubjectInfoFragment fragment = new SubjectInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gradeId", gradeItemAdapter.getList().get(gradeItemAdapter.getSelect()).getId());
            bundle.putString("subjectId", subjectAdapter.getList().get(subjectAdapter.getSelect()).getId());
            bundle.putSerializable("tabInfo", list.get(i));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Pages of the previous adapter are removed with commitNow, so they are gone synchronously
        // before the new adapter is attached.
        if (adapter != null) { // 移除旧的Fragment
            int fragmentSize = adapter.getCount();
            if (fragmentSize > 0) {
                FragmentTransaction transaction = manager.beginTransaction();
                for (int i = 0; i < fragmentSize; i++) {
                    transaction.remove(adapter.getItem(i));
                }
                transaction.commitNow();
            }
        }

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page highlights the matching tab, so tab clicks and swipes stay in
                // sync.
                checkTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first tab is marked to match page 0 of the fresh adapter.
        checkTextView(0);

    }

    /**
     * 更新选中的标签
     */
    void checkTextView(int index) {

        // Assumes ll_top has at least list.size() children, which holds because setTabInfo adds
        // one child per list entry.
        for (int i = 0; i < list.size(); i++) {
            TextView tv = ll_top.getChildAt(i).findViewById(R.id.tv_name);
            if (index == i) {
                tv.setSelected(true);
                // Both the label and its container are marked, so either can use selected-state
                // drawables.
                ll_top.getChildAt(i).setSelected(true);
            } else {
                tv.setSelected(false);
                ll_top.getChildAt(i).setSelected(false);
            }
        }
    }

    private AdapterView.OnItemClickListener gradeOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Changing grade only swaps the subject grid's data and the title; tabs are not
            // reloaded until a subject is picked.
            gradeItemAdapter.setSelect(position);
            gradeItemAdapter.notifyDataSetChanged();

            subjectAdapter.setList(categoryInfoList.get(gradeItemAdapter.getSelect()).getChild());
            subjectAdapter.notifyDataSetChanged();

            setTitle();
        }
    };

    private AdapterView.OnItemClickListener subjectOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking a subject updates the title, requests tabs for the current grade and
            // subject, then closes the panel.
            subjectAdapter.setSelect(position);
            subjectAdapter.notifyDataSetChanged();

            setTitle();

            getTabInfo(gradeItemAdapter.getList().get(gradeItemAdapter.getSelect()).getId(), subjectAdapter.getList().get(subjectAdapter.getSelect()).getId());
            closeList();
        }
    };

    @Override
    protected void showDialog() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is built once on first use and reused afterwards; show is only called when it
        // is not already showing, and any exception from show is swallowed.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogTheme);
            dialog.setContentView(R.layout.common_dialog_loading);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {

            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void dissDialog() {
        // Nothing to dismiss if showDialog never built the dialog; exceptions from dismiss are
        // swallowed.
        if (dialog == null) {
            return;
        }
        // Dismissed even while the activity is finishing, so the dialog does not outlive it.
        if (getActivity() == null) {
            return;
        }
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Public hook with an empty body, so calling it has no effect.
     */
    public void viewShow() {

    }
}
