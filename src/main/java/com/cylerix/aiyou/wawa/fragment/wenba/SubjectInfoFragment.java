/*
 * Shows the teaching units for one grade and subject as a list, with an optional grid of
 * sub-categories above it. When the fragment first becomes visible, it reads the grade id, subject
 * id and TabInfo from its arguments. It then fetches units from the remote API with a Volley GET
 * and parses the reply with Gson. The rows go into the shared list backing the list adapter.
 * Tapping a grid cell re-fetches units for that cell's value, and tapping a row opens
 * WenBaClassActivity with the current ids and the unit title. Every failure shows an error view
 * whose retry repeats the same request.
 */
package com.cylerix.aiyou.wawa.fragment.wenba;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.wenba.WenBaClassActivity;
import com.cylerix.aiyou.wawa.adapter.wenba.SubjectListAdapter;
import com.cylerix.aiyou.wawa.adapter.wenba.TabCellInfoAdapter;
import com.cylerix.aiyou.wawa.fragment.BaseLazyFragment;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.module.wenba.SubjectInfo;
import com.cylerix.aiyou.wawa.module.wenba.SubjectListInfo;
import com.cylerix.aiyou.wawa.module.wenba.TabInfo;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.net.VolleyRequestQueueFactory;

import java.util.ArrayList;
import java.util.List;

public class SubjectInfoFragment extends BaseLazyFragment implements
		OnItemClickListener {

	private String gradeId/*年级id*/;
	private String subjectId/*科目id*/;
	private TabInfo tabInfo;
	private GridView mgv_cell;
	private ListView lv_list;
	private TabCellInfoAdapter adapter;
	private SubjectListAdapter subjectAdapter;
	/**
	 * The adapter keeps this same list, so it is refilled in place with clear and addAll rather
	 * than reassigned; a new list would not reach the adapter.
	 */
	private List<SubjectInfo> list = new ArrayList<>();
	/**
	 * Half of the screen width after taking off 40dp, for example a 1080px screen at density 3
	 * gives (1080 - 120) / 2 = 480.
	 */
	private float picHeigh;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_subject;
	}
    private String cellId;
	@Override
	protected void initViews() {
		mgv_cell = $(R.id.mgv_cell);
		lv_list = $(R.id.lv_list);
		mgv_cell.setOnItemClickListener(this);
		lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("gradeId", gradeId);
				bundle.putString("subjectId", subjectId);
				// Rows exist only after a fetch started from onFirstUserVisible, so tabInfo has
				// already been read by the time a row is tapped.
				bundle.putString("cate_type_id", tabInfo.getId());
				bundle.putString("unit_title", (list.get(position)).getUnit_title());
				readyGo(WenBaClassActivity.class, bundle);
			}

		});
	}

	@Override
	protected View getLoadingTargetView() {
		return lv_list;
	}

	@Override
	protected void onFirstUserVisible() {
		gradeId = getArguments().getString("gradeId");
		subjectId = getArguments().getString("subjectId");
		tabInfo = (TabInfo) getArguments().getSerializable("tabInfo");

		picHeigh=(getContext().getResources().getDisplayMetrics().widthPixels-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))/2;
		// With no sub-categories the grid is hidden and the fetch passes null, so the URL ends in
		// a bare "/ce".
		if (tabInfo.getHas_ce() != null && tabInfo.getHas_ce().size() > 0) {
			mgv_cell.setVisibility(View.VISIBLE);
			adapter = new TabCellInfoAdapter(tabInfo.getHas_ce());
			mgv_cell.setAdapter(adapter);
			// The first cell is selected before getSelect is read, so the initial fetch uses the
			// first cell's value.
			adapter.setSelect(0);
			getSubjectInfo(gradeId, subjectId,(tabInfo.getHas_ce().get(adapter.getSelect())).getCe());
		} else {
			mgv_cell.setVisibility(View.GONE);
			getSubjectInfo(gradeId, subjectId,null);
		}

	}
	@Override
	protected void onUserVisible() {
	}

	@Override
	protected void onUserInvisible() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		adapter.setSelect(position);
		// Redraws the grid so the new selection shows before the new fetch completes.
		adapter.notifyDataSetChanged();
		getSubjectInfo(gradeId, subjectId, tabInfo.getHas_ce().get(adapter.getSelect()).getCe());
	}

	private void getSubjectInfo(final String gradeID, final String subjectID,final String ceName) {
		toggleShowLoading(true, null);
		StringBuilder sb = new StringBuilder();
		// Builds a path such as .../subject_id/7/nianji_id/3/cate_type_id/{tab id}/ce. A non-empty
		// cell value is percent-encoded and appended after "/ce".
		sb.append("http://" + HostManager.host("api.canpoint.net") + "/Index/AppShop/get_unit_by_type/subject_id/")
				.append(subjectID).append("/nianji_id/").append(gradeID)
				.append("/cate_type_id/").append(tabInfo.getId())
				.append("/ce").append(TextUtils.isEmpty(ceName) ? "" : "/" + Uri.encode(ceName));

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				sb.toString(), response -> {
				// An empty body gets the same generic failure message as an unparseable one.
				if (!TextUtils.isEmpty(response)) {
					// A body that is no JSON, or one without a status, takes the error below.
					SubjectListInfo subjectListInfo = null;
					try {
						subjectListInfo = new Gson().fromJson(response, SubjectListInfo.class);
					} catch (JsonSyntaxException e) {
					}
					boolean hasStatus = subjectListInfo != null && subjectListInfo.getStatus() != null;
					if (hasStatus
							&& subjectListInfo.getStatus().getSucceed() == 1) {
						toggleShowLoading(false, null);
						// A null data field shows a "list empty" error. A non-null empty array
						// instead clears the list and shows no rows.
						if (subjectListInfo.getData() != null) {
							list.clear();
							list.addAll(subjectListInfo.getData());
							setSubjectInfo();
						} else {
							toggleShowError(true, "列表为空",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											toggleShowError(false, null, null);
											getSubjectInfo(gradeID, subjectID,ceName);

										}
									});
						}

					} else {
						toggleShowError(true, hasStatus ? subjectListInfo.getStatus().getMessage() : "获取信息失败",
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										toggleShowError(false, null, null);
										getSubjectInfo(gradeID, subjectID,ceName);
                                    }
								});
					}
				} else {
					toggleShowError(true, "获取信息失败", new OnClickListener() {

						@Override
						public void onClick(View v) {
							toggleShowError(false, null, null);
							getSubjectInfo(gradeID, subjectID,ceName);
						}
					});
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					// Network and HTTP failures land here rather than in the response branch.
					toggleShowError(true, "获取数据失败", new OnClickListener() {

						@Override
						public void onClick(View v) {
							toggleShowError(false, null, null);
							getSubjectInfo(gradeID, subjectID,ceName);
						}
					});

				}

			});
		// The request is queued on the application context, so the queue does not depend on this
		// fragment's context.
		VolleyRequestQueueFactory.getInstance(
				CatcherApplication.getApplication().getApplicationContext()).addToRequestQueue(
				stringRequest);
	}

	/**
	 * 显示列表值
	 */
	private void setSubjectInfo() {
		// The adapter is built once with the current picHeigh and the shared list; later loads
		// only notify it of the changed rows.
		if (subjectAdapter == null) {
			subjectAdapter = new SubjectListAdapter(list,picHeigh);
			lv_list.setAdapter(subjectAdapter);
		} else {
			subjectAdapter.notifyDataSetChanged();
		}

	}

}
