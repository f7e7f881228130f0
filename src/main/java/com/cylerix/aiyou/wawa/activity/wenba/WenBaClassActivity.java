/*
 * Lesson list for one unit. initData reads the grade, subject, category and unit title from the
 * intent, shows the title and requests the list over HTTP through the app's Volley queue. A
 * response is parsed with Gson, and when its status has succeed == 1 and data is present, the data
 * is copied into the list backing a single ClassListAdapter. Each failure path shows the error
 * view with a retry handler that hides it and reissues the same request: an empty body, unparsable
 * JSON, a failed status, missing data or a network error.
 */
package com.cylerix.aiyou.wawa.activity.wenba;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.adapter.wenba.ClassListAdapter;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.module.wenba.ClassInfo;
import com.cylerix.aiyou.wawa.module.wenba.RequestGetClassList;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.net.VolleyRequestQueueFactory;

import java.util.ArrayList;
import java.util.List;

public class WenBaClassActivity extends ABaseActivity {

    private ListView lv_list;

    private String gradeId;  //年级id
    private String subjectId;  // 科目id
    private String cate_type_id;
    private String unit_title;
    /**
     * Created once and never replaced, because the adapter keeps a reference to this same
     * instance.
     */
    private List<ClassInfo> list = new ArrayList<>();

    private ClassListAdapter adapter;


    @Override
    protected String setTitle() {
        // No fixed title; initData sets it from unit_title instead.
        return null;
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_wen_ba_class;
    }

    @Override
    protected void initUI() {
        lv_list = $(R.id.lv_list);
    }

    @Override
    protected void initData() {
        // The ids are concatenated into the URL unencoded, so a missing extra becomes the text
        // "null" in the path.
        gradeId = getIntent().getStringExtra("gradeId");
        subjectId = getIntent().getStringExtra("subjectId");
        cate_type_id = getIntent().getStringExtra("cate_type_id");
        unit_title = getIntent().getStringExtra("unit_title");
        setTitleText(unit_title);
        getClassList(gradeId, subjectId, cate_type_id, unit_title);
    }


    /**
     * 获取课程列表
     */
    private void getClassList(String gradeID, String subjectID, String cate_type_id, String unit_title) {
        toggleShowLoading(true, null);
        // Only unit_title is percent-encoded, so a free-text title such as one in Chinese becomes
        // escaped UTF-8. The ids are inserted exactly as given.
        String url = "http://" + HostManager.host("api.example") + "/Index/AppShop/get_ke_by_unit" + "/subject_id/" + subjectID + "/nianji_id/" + gradeID
                + "/cate_type_id/" + cate_type_id + "/unit_title/" + Uri.encode(unit_title);
        // Volley delivers responses on the main thread, so views are updated directly here.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            if (!TextUtils.isEmpty(response)) {
                RequestGetClassList classList = null;
                try {
                    classList = new Gson().fromJson(response, RequestGetClassList.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON (e.g. an HTML error page) is handled like a failed status.
                }
                // Each null check covers a field Gson may leave unset, and only succeed == 1
                // counts as success.
                if (classList != null && classList.getStatus() != null && classList.getStatus().getSucceed() == 1) {
                    toggleShowLoading(false, null);
                    if (classList.getData() != null) {
                        // Cleared before adding so a retry replaces the entries rather than
                        // appending to them.
                        list.clear();
                        list.addAll(classList.getData());
                        setClassInfo();
                    } else {
                        toggleShowError(true, "列表为空", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleShowError(false, null, null);
                                getClassList(gradeID, subjectID, cate_type_id, unit_title);
                            }
                        });
                    }
                } else {
                    // Shows the server's own message when a status exists, otherwise a generic
                    // failure text.
                    toggleShowError(true, classList != null && classList.getStatus() != null ? classList.getStatus().getMessage() : "获取信息失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShowError(false, null, null);
                            getClassList(gradeID, subjectID, cate_type_id, unit_title);
                        }
                    });
                }
            } else {
                toggleShowError(true, "获取信息失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false, null, null);
                        getClassList(gradeID, subjectID, cate_type_id, unit_title);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP errors get their own text but the same retry behaviour.
                toggleShowError(true, "获取数据失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleShowError(false, null, null);
                        getClassList(gradeID, subjectID, cate_type_id, unit_title);
                    }
                });
            }
        });
        // The queue is obtained with the application context rather than with this activity.
        VolleyRequestQueueFactory.getInstance(CatcherApplication.getApplication().getApplicationContext()).addToRequestQueue(request);
    }


    private void setClassInfo() {
        // The adapter is built on the first successful load; later loads only notify it, since it
        // wraps the same list.
        if (adapter == null) {
            adapter = new ClassListAdapter(list);
            lv_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


}
