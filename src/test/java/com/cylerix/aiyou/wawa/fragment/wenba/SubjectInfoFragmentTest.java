package com.cylerix.aiyou.wawa.fragment.wenba;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.wenba.WenBaClassActivity;
import com.cylerix.aiyou.wawa.module.wenba.TabInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.cylerix.aiyou.wawa.fragment.wenbanew.WenBaFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older lessons flow: a category tab's units by volume, then a unit's classes, on the hosts it names. */
public class SubjectInfoFragmentTest extends StandInTestCase {

    /** Hosts the first category tab of 三年级 语文 as the older WenBaFragment's pager does: with its arguments, then shown. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SubjectInfoFragment fragment = new SubjectInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gradeId", "3");
            bundle.putString("subjectId", "6");
            bundle.putSerializable("tabInfo", new Gson().fromJson(server.data.getAsJsonObject("wenba").getAsJsonObject("old")
                    .getAsJsonArray("tabs").get(0), TabInfo.class));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.setUserVisibleHint(true);
        }
    }

    private static ListView shows(Activity activity, int id, String row) {
        waitFor(() -> activity.findViewById(id) != null && texts(activity.findViewById(id)).contains(row));
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void aVolumesUnitsThenAUnitsClasses() {
        login("wx-demo");
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        shows(activity, R.id.lv_list, "第一单元");
        GridView cells = (GridView) activity.findViewById(R.id.mgv_cell);
        assertEquals(Arrays.asList("上册", "下册"), texts(cells));
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        ListView units = shows(activity, R.id.lv_list, "第五单元");

        units.performItemClick(units.getChildAt(0), 0, 0);
        Activity classes = Robolectric.buildActivity(WenBaClassActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(texts(shows(classes, R.id.lv_list, "复习")).contains("精讲 同步 免费"));
    }
}
