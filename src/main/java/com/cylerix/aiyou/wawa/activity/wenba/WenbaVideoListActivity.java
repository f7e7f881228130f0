/*
 * Shows the videos of one danyuan as a list and opens a detail screen for the tapped one. initData
 * reads eight string extras from the launching intent, titles the screen with danyuanName, builds
 * a presenter with this activity as its BaseView, and then requests the list. The reply arrives in
 * onSuccess, which refills the shared list field and binds or refreshes the adapter. onFailure
 * shows an error whose action repeats the request. On item click, the seven attrid values are
 * forwarded to the detail screen together with the tapped item's keid.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.wenba.VideoListAdapter;
import com.cylerix.aiyou.wawa.control.presenter.WenbaVideoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WenbaVideoPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetVideoList;
import com.cylerix.aiyou.wawa.domain.wenba.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_VIDEO_LIST;

/**
 * 文巴视频列表
 */

public class WenbaVideoListActivity extends ABaseActivity implements AdapterView.OnItemClickListener, BaseView {

    private ListView lv_video_list;
    /**
     * Backing list shared with the adapter. It is refilled in place and never reassigned, so the
     * adapter built over it sees later replies once notifyDataSetChanged runs.
     */
    private List<VideoInfo> list = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * Filter ids read once in initData. An extra that is missing stays null and is passed on
     * unchanged, both to the request and to the detail screen.
     */
    private String danyuanName, danyuan_attrid, leixing_attrid, banben_attrid, ce_attrid,
            xueduan_attrid, nianji_attrid, xueke_attrid;

    private WenbaVideoPresenter presenter;

    @Override
    protected String setTitle() {
        // The visible title comes from danyuanName, which initData sets through setTitleText.
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_wenba_video_list;
    }

    @Override
    protected void initUI() {
        lv_video_list = $(R.id.lv_video_list);
        lv_video_list.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        danyuanName = getIntent().getStringExtra("danyuanName");
        danyuan_attrid = getIntent().getStringExtra("danyuan_attrid");
        leixing_attrid = getIntent().getStringExtra("leixing_attrid");
        banben_attrid = getIntent().getStringExtra("banben_attrid");
        ce_attrid = getIntent().getStringExtra("ce_attrid");
        xueduan_attrid = getIntent().getStringExtra("xueduan_attrid");
        nianji_attrid = getIntent().getStringExtra("nianji_attrid");
        xueke_attrid = getIntent().getStringExtra("xueke_attrid");
        setTitleText(danyuanName);
        // Built only after the extras are read, because getVideoList passes those values straight
        // to it.
        presenter = new WenbaVideoPresenterImpl(this,this);
        getVideoList();
    }

    private void getVideoList(){
        // The loading indicator is cleared in onSuccess. On failure the error view is shown
        // instead.
        toggleShowLoading(true, null);
        // The argument order differs from the field declaration: xueduan, nianji, xueke, leixing,
        // banben, ce, danyuan, then false.
        presenter.getVideoList(xueduan_attrid, nianji_attrid, xueke_attrid, leixing_attrid, banben_attrid, ce_attrid,
                danyuan_attrid, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position travels under the key "positon" exactly as spelled, so the detail screen
        // must read that same key.
        bundle.putInt("positon", position);
        // position indexes list directly, which assumes the ListView has no header rows above the
        // items.
        bundle.putString("id", list.get(position).getKeid());
        bundle.putString("xueduan_attrid", xueduan_attrid);
        bundle.putString("nianji_attrid", nianji_attrid);
        bundle.putString("xueke_attrid", xueke_attrid);
        bundle.putString("danyuan_attrid", danyuan_attrid);
        bundle.putString("leixing_attrid", leixing_attrid);
        bundle.putString("banben_attrid", banben_attrid);
        bundle.putString("ce_attrid", ce_attrid);
        readyGo(WenbaVideoDetailActivity.class, bundle);
    }

    private void setVideoInfo() {
        // The first reply creates the adapter and attaches it. Later replies only notify, because
        // the adapter already holds this same list object.
        if (adapter == null) {
            adapter = new VideoListAdapter(list);
            lv_video_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // Only the video list reply is handled; other request codes are ignored.
        if(requestCode == REQUEST_CODE_GET_WENBA_VIDEO_LIST){
            toggleShowLoading(false, null);
            RequestGetVideoList requestGetVideoList = (RequestGetVideoList) data;
            // Clear followed by addAll keeps the instance the adapter holds. An empty datalist
            // leaves an empty list and an empty screen.
            list.clear();
            list.addAll(requestGetVideoList.getDatalist());
            setVideoInfo();
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        if(requestCode == REQUEST_CODE_GET_WENBA_VIDEO_LIST){
            // The error view's click handler reruns getVideoList, which shows loading again and
            // reissues the same request with the same ids.
            toggleShowError(true, error, v -> {
                getVideoList();
            });
        }
    }
}
