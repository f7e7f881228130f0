/*
 * Drives a cascading picker whose levels are xueduan/nianji, xueke, leixing, banben and ce, then
 * loads the danyuan entries for the chosen ce and opens a video list for a tapped entry. The
 * presenter fetches the whole tree once, and onSuccess stores it in xuedaunList and starts the
 * cascade with onGVItemClick(0, 0). Each level's handler fills the next adapter from the tree,
 * using the stored xueduan and nianji positions plus each adapter's getSelect(). It then calls the
 * next handler with that adapter's selection, ending in getDanyunList, which requests the danyuan
 * list. Results and failures come back through onSuccess and onFailure, told apart by request
 * code.
 */
package com.cylerix.aiyou.wawa.fragment.wenbanew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.wenba.WenbaVideoListActivity;
import com.cylerix.aiyou.wawa.adapter.wenba.BanbenAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.CeAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.DanyuanListAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.LeixingAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.XueDuanAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.XuekeAdapter;
import com.cylerix.aiyou.wawa.control.presenter.WenBaInfoPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WenbaInfoPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.wenba.CeInfo;
import com.cylerix.aiyou.wawa.domain.wenba.DanyuanInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetDanyuanInfo;
import com.cylerix.aiyou.wawa.domain.wenba.RequestGetHeaderInfo;
import com.cylerix.aiyou.wawa.domain.wenba.XueDuanInfo;
import com.cylerix.aiyou.wawa.domain.wenba.XuekeInfo;
import com.cylerix.aiyou.wawa.fragment.BaseLazyFragment;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_DNAYUN_INFO;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WENBA_XUEDUAN_INFO;

/**
 * Implements every level's click interface itself, so each adapter's listener is this fragment and
 * all picker state lives in the fields below.
 */
public class WenBaFragment extends BaseLazyFragment implements
        XueDuanAdapter.OnGVItemClickListener,
        XuekeAdapter.XueKeClickListener,
        LeixingAdapter.LeixingOnclickListener,
        BanbenAdapter.BanbenOnclickListener,
        CeAdapter.CeOnclickListener,
        BaseView,
        AdapterView.OnItemClickListener {

    private TextView tv_title;
    private TextView tv_title_1;


    private MyListView lv_danyuan;
    private DanyuanListAdapter danyuanListAdapter;
    /**
     * Refilled in place with clear and addAll on each danyuan response; the adapter is built
     * around this list object once, and later responses only notify it.
     */
    private List<DanyuanInfo> danyuanInfoList = new ArrayList<>();

    private LinearLayout ll_select_grade;
    private ScrollView sc_content;

    private XueDuanAdapter xueDuanAdapter;
    private XuekeAdapter xuekeAdapter;
    private LeixingAdapter leixingAdapter;
    private BanbenAdapter banbenAdapter;
    private CeAdapter ceAdapter;


    /**
     * The whole picker tree from the header response, refilled in place each time; every level
     * handler and onItemClick walk it from the stored positions, so it must be filled before any
     * of them runs.
     */
    private List<XueDuanInfo> xuedaunList = new ArrayList<>();


    /**
     * Indexes into xuedaunList and its nianji list, set by onGVItemClick before it fills the xueke
     * level; deeper handlers and onItemClick read these fields instead of taking them as
     * arguments.
     */
    private int xueduanPostion;
    private int nianjiPositon;

    /**
     * True while ll_select_grade is shown; onClick uses it to choose between showList and
     * closeList, and onGVItemClick to close the panel after a pick.
     */
    private boolean show;

    private WenBaInfoPresenter presenter;


    /**
     * Binds views and wires each picker level: the xueduan list is vertical, the four lower levels
     * horizontal, and every adapter reports clicks back to this fragment. The adapters get their
     * lists only once the header data arrives.
     */
    @Override
    protected void initViews() {

        RelativeLayout titleLayout = $(R.id.ll_title);
        LinearLayout titleLayout1 = $(R.id.ll_title_1);
        View kongView = $(R.id.view_kong);

        tv_title = $(R.id.tv_title);


        tv_title_1 = $(R.id.tv_title_1);
        tv_title_1.getPaint().setFakeBoldText(true);

        ll_select_grade = $(R.id.ll_select_grade);
        sc_content = $(R.id.sc_content);

        RecyclerView xueduanRecycler = $(R.id.recycler_view_xueduan);
        RecyclerView xuekeRecycler = $(R.id.recycler_view_xueke);
        RecyclerView leixingRecycler = $(R.id.recycler_view_leixing);
        RecyclerView banbenRecycler = $(R.id.recycler_view_banben);
        RecyclerView ceRecycler = $(R.id.recycler_view_ce);

        lv_danyuan = $(R.id.lv_danyuan);
        lv_danyuan.setOnItemClickListener(this);
        setClickListener(titleLayout, kongView, titleLayout1);


        xueduanRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        xueDuanAdapter = new XueDuanAdapter();
        xueDuanAdapter.setClickListener(this);
        xueduanRecycler.setAdapter(xueDuanAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xuekeRecycler.setLayoutManager(linearLayoutManager);
        xuekeAdapter = new XuekeAdapter();
        xuekeAdapter.setOnItemClickListener(this);
        xuekeRecycler.setAdapter(xuekeAdapter);


        LinearLayoutManager linearLayoutManagerLeixing = new LinearLayoutManager(getContext());
        linearLayoutManagerLeixing.setOrientation(LinearLayoutManager.HORIZONTAL);
        leixingRecycler.setLayoutManager(linearLayoutManagerLeixing);
        leixingAdapter = new LeixingAdapter();
        leixingAdapter.setListener(this);
        leixingRecycler.setAdapter(leixingAdapter);


        LinearLayoutManager linearLayoutManagerBanben = new LinearLayoutManager(getContext());
        linearLayoutManagerBanben.setOrientation(LinearLayoutManager.HORIZONTAL);
        banbenRecycler.setLayoutManager(linearLayoutManagerBanben);
        banbenAdapter = new BanbenAdapter();
        banbenAdapter.setListener(this);
        banbenRecycler.setAdapter(banbenAdapter);


        LinearLayoutManager linearLayoutManagerCe = new LinearLayoutManager(getContext());
        linearLayoutManagerCe.setOrientation(LinearLayoutManager.HORIZONTAL);
        ceRecycler.setLayoutManager(linearLayoutManagerCe);
        ceAdapter = new CeAdapter();
        ceAdapter.setListener(this);
        ceRecycler.setAdapter(ceAdapter);


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wenba_new;
    }

    public void viewShow() {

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

    /**
     * initData runs here, after the views exist, so the header request starts only once every
     * adapter and listener is in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_danyuan;
    }

    private void initData() {
        // The presenter gets this fragment as its BaseView, which is how onSuccess and onFailure
        // are reached.
        presenter = new WenbaInfoPresenterImpl(this);
        getHeaderInfo();
    }

    private void getHeaderInfo() {
        // Loading stays up until getDanyunList either starts the danyuan request or shows the
        // empty state, or an error replaces it.
        toggleShowLoading(true, null);
        presenter.getXueDuanInfo();
    }

    /**
     * Both title views show the same text, the chosen nianji_name.
     */
    private void setTitle(String title) {
        tv_title.setText(title);
        tv_title_1.setText(title);
    }

    @Override
    public void onClick(View v) {
        // ll_title_1 and view_kong both toggle the picker panel; ll_title is matched so its click
        // does nothing and never reaches super.onClick; any other id goes to the base class.
        switch (v.getId()) {
            case R.id.ll_title_1:
            case R.id.view_kong:
                if (show) {
                    closeList();
                } else {
                    showList();
                }
                break;
            case R.id.ll_title:
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showList() {
        ll_select_grade.setVisibility(View.VISIBLE);
        ll_select_grade.setAnimation(AnimationUtils.loadAnimation(CatcherApplication.getApplication().getApplicationContext(), R.anim.dd_menu_in));
        show = true;
    }

    private void closeList() {
        ll_select_grade.setVisibility(View.GONE);
        ll_select_grade.setAnimation(AnimationUtils.loadAnimation(CatcherApplication.getApplication().getApplicationContext(), R.anim.dd_menu_out));
        show = false;
    }


    @Override
    public void onGVItemClick(int xueduanPostion, int nianjiPostion) {
        for (int i = 0; i < xuedaunList.size(); i++) {
            for (int j = 0; j < xuedaunList.get(i).getNianji_list().size(); j++) {
                xuedaunList.get(i).getNianji_list().get(j).setSelect(false);
            }
        }

        xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPostion).setSelect(true);

        xueDuanAdapter.notifyDataSetChanged();

        setTitle(xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPostion).getNianji_name());
        if (show) {
            closeList();
        }
        // Stored before the xueke level is filled, since onXuekeClick and everything below it read
        // these fields.
        this.xueduanPostion = xueduanPostion;
        this.nianjiPositon = nianjiPostion;

        xuekeAdapter.setList(xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPostion).getXueke_list());
        // Passes whatever getSelect() returns after setList, keeping the argument and the
        // adapter's selection equal as onXuekeClick requires.
        onXuekeClick(xuekeAdapter.getSelect());
    }

    /**
     * Deeper levels read xuekeAdapter.getSelect(), not this position, so the two must agree when
     * this is called. A level with nothing in it empties every level below it, down to the volume
     * list, whose emptiness getDanyunList reports.
     */
    @Override
    public void onXuekeClick(int position) {

        // An empty xueke adapter yields null instead of indexing into the tree; the call still
        // goes on down so every lower level is refilled too.
        leixingAdapter.setList(xuekeAdapter.getItemCount() == 0 ? null : xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPositon).getXueke_list().get(position).getLeixing_list());
        onLeixingClick(leixingAdapter.getSelect());

    }

    @Override
    public void onLeixingClick(int position) {

        // Same pattern one level down: the xueke index comes from xuekeAdapter.getSelect(), the
        // leixing index from the argument.
        banbenAdapter.setList(leixingAdapter.getItemCount() == 0 ? null : xuedaunList.get(xueduanPostion)
                .getNianji_list().get(nianjiPositon)
                .getXueke_list().get(xuekeAdapter.getSelect())
                .getLeixing_list().get(position)
                .getBanben_list());
        onBanbenClick(banbenAdapter.getSelect());
    }

    @Override
    public void onBanbenClick(int position) {

        // The banben index comes from the argument, all higher levels from their adapters; a zero
        // banben count gives ce null.
        ceAdapter.setList(banbenAdapter.getItemCount() == 0 ? null : xuedaunList.get(xueduanPostion)
                .getNianji_list().get(nianjiPositon)
                .getXueke_list().get(xuekeAdapter.getSelect())
                .getLeixing_list().get(leixingAdapter.getSelect())
                .getBanben_list().get(position)
                .getCe_list());
        onCeClick(ceAdapter.getSelect());

    }


    @Override
    public void onCeClick(int position) {

        // The position is not used; getDanyunList reads ceAdapter.getSelect() itself.
        getDanyunList();
    }

    private void getDanyunList() {
        // Rebuilds the ce list from the tree rather than from ceAdapter; a zero ce count gives
        // null and leads to the empty state.
        List<CeInfo> ce_list = ceAdapter.getItemCount() == 0 ? null : xuedaunList.get(xueduanPostion)
                .getNianji_list().get(nianjiPositon)
                .getXueke_list().get(xuekeAdapter.getSelect())
                .getLeixing_list().get(leixingAdapter.getSelect())
                .getBanben_list().get(banbenAdapter.getSelect())
                .getCe_list();

        // Only a non-empty ce list sends a request; otherwise the empty state's retry calls this
        // method again against the same selections.
        if (null != ce_list && ce_list.size() > 0) {
            toggleShowLoading(true, null);
            XuekeInfo xuekeInfo = xuedaunList.get(xueduanPostion)
                    .getNianji_list().get(nianjiPositon)
                    .getXueke_list().get(xuekeAdapter.getSelect());

            // Sends the selected ce's ce_id with the attrid of each of the six selected levels;
            // the answer arrives with REQUEST_CODE_GET_WENBA_DNAYUN_INFO.
            presenter.getDanyuanInfo(ce_list.get(ceAdapter.getSelect()).getCe_id(),
                    xuedaunList.get(xueduanPostion).getXueduan_attrid(),
                    xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPositon).getNianji_attrid(),
                    xuekeInfo.getXueke_attrid(),
                    xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getLeixing_attrid(),
                    xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getBanben_list().get(banbenAdapter.getSelect()).getBanben_attrid(),
                    xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getBanben_list().get(banbenAdapter.getSelect()).getCe_list().get(ceAdapter.getSelect()).getCe_attrid()
            );

        } else {
            toggleShowEmpty(true, "未获取到相关图书信息", (v ->
                    getDanyunList()));
        }
    }


    /**
     * Clears loading, then creates the adapter on the first response or, on later ones, notifies
     * it, because the list it was given has been refilled in place.
     */
    private void setDanyuanInfo() {
        toggleShowLoading(false, null);
        if (null == danyuanListAdapter) {
            danyuanListAdapter = new DanyuanListAdapter(danyuanInfoList);
            lv_danyuan.setAdapter(danyuanListAdapter);
        } else {
            danyuanListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_WENBA_XUEDUAN_INFO:
                RequestGetHeaderInfo requestGetHeaderInfo = (RequestGetHeaderInfo) data;
                xuedaunList.clear();
                xuedaunList.addAll(requestGetHeaderInfo.getDatalist());
                // The cascade needs at least one nianji in the first xueduan; without it an error
                // with a header retry is shown and no adapter is filled, though xuedaunList
                // already holds the new data.
                if (xuedaunList.size() > 0 && null != xuedaunList.get(0) && null != xuedaunList.get(0).getNianji_list() && xuedaunList.get(0).getNianji_list().size() > 0) {
                    xuedaunList.get(0).getNianji_list().get(0).setSelect(true);
                    setTitle(xuedaunList.get(0).getNianji_list().get(0).getNianji_name());
                    // The adapter list is set before onGVItemClick, which moves the selection and
                    // notifies the adapter.
                    xueDuanAdapter.setList(xuedaunList);
                    // Starts the cascade from the first xueduan and nianji, which ends in the
                    // danyuan request.
                    onGVItemClick(0, 0);
                } else {
                    toggleShowError(true, "分类信息解析错误", v -> getHeaderInfo());
                }
                break;
            case REQUEST_CODE_GET_WENBA_DNAYUN_INFO:
                RequestGetDanyuanInfo requestGetDanyuanInfo = (RequestGetDanyuanInfo) data;
                // clear and addAll keep danyuanInfoList the same object the adapter holds.
                danyuanInfoList.clear();
                danyuanInfoList.addAll(requestGetDanyuanInfo.getDatalist());
                setDanyuanInfo();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Each request code gets a retry that repeats its own request; other codes are ignored
        // here and in onSuccess.
        switch (requestCode) {
            case REQUEST_CODE_GET_WENBA_XUEDUAN_INFO:
                toggleShowError(true, msg, v -> getHeaderInfo());
                break;
            case REQUEST_CODE_GET_WENBA_DNAYUN_INFO:
                toggleShowError(true, msg, v -> getDanyunList());
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Collects the attrid of every selected level, read from the current positions and adapter
        // selections rather than from the request that loaded the list, plus the tapped danyuan's
        // attrid and name, and opens WenbaVideoListActivity with them.
        XuekeInfo xuekeInfo = xuedaunList.get(xueduanPostion)
                .getNianji_list().get(nianjiPositon)
                .getXueke_list().get(xuekeAdapter.getSelect());

        DanyuanInfo danyuanInfo = danyuanInfoList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("xueduan_attrid", xuedaunList.get(xueduanPostion).getXueduan_attrid());
        bundle.putString("nianji_attrid", xuedaunList.get(xueduanPostion).getNianji_list().get(nianjiPositon).getNianji_attrid());
        bundle.putString("xueke_attrid", xuekeInfo.getXueke_attrid());
        bundle.putString("danyuan_attrid", danyuanInfo.getDanyuan_attrid());
        bundle.putString("leixing_attrid", xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getLeixing_attrid());
        bundle.putString("banben_attrid", xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getBanben_list().get(banbenAdapter.getSelect()).getBanben_attrid());
        bundle.putString("ce_attrid", xuekeInfo.getLeixing_list().get(leixingAdapter.getSelect()).getBanben_list().get(banbenAdapter.getSelect()).getCe_list().get(ceAdapter.getSelect()).getCe_attrid());
        bundle.putString("danyuanName",danyuanInfo.getDanyuan_name());

        readyGo(WenbaVideoListActivity.class, bundle);
    }


}
