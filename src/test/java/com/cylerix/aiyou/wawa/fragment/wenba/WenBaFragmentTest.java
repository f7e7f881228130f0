/*
 * The older WenBaFragment is hosted in Host, a bare FragmentActivity. One test walks the unit
 * list, switches volume and opens a unit's classes in WenBaClassActivity built from the recorded
 * intent. Another picks grades and subjects through the title's pickers and reads the title. The
 * last sends two requests to non-JSON replies, checks the retry message, then destroys the screen
 * while a request is pending. texts comes from the newer tab's test.
 */
package com.cylerix.aiyou.wawa.fragment.wenba;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.cylerix.aiyou.wawa.activity.wenba.WenBaClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.cylerix.aiyou.wawa.fragment.wenbanew.WenBaFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older lessons flow: grade and subject, category tabs, units by volume, then a unit's classes, on the hosts it names. */
public class WenBaFragmentTest extends StandInTestCase {

    /** Hosts the older tab as HomeActivity hosts the newer one. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // android.R.id.content is the window's content frame, so the fragment fills the
            // activity without a layout; commit is asynchronous and the tests wait for its views.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WenBaFragment()).commit();
        }
    }

    private static ListView shows(Activity activity, String row) {
        // Waits until the list exists and shows the row, since unit lists load from the server
        // after the fragment starts.
        waitFor(() -> activity.findViewById(R.id.lv_list) != null && texts(activity.findViewById(R.id.lv_list)).contains(row));
        return (ListView) activity.findViewById(R.id.lv_list);
    }

    private static void pick(Activity activity, int grid, int position) {
        GridView view = (GridView) activity.findViewById(grid);
        // getChildAt uses the position as a visible-child index, so the picked cell must be laid
        // out.
        view.performItemClick(view.getChildAt(position), position, position);
    }

    @Test
    public void aTabsUnitsByVolumeThenAUnitsClasses() {
        login("wx-demo");
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        shows(activity, "第一单元");
        // ll_top holds the category tabs, and mgv_cell the volume cells.
        assertEquals(Arrays.asList("同步", "专题"), texts(activity.findViewById(R.id.ll_top)));
        GridView cells = (GridView) activity.findViewById(R.id.mgv_cell);
        assertEquals(Arrays.asList("上册", "下册"), texts(cells));
        // Picking cell 1, 下册, reloads the units, so the list must now show 第五单元.
        pick(activity, R.id.mgv_cell, 1);
        ListView units = shows(activity, "第五单元");

        units.performItemClick(units.getChildAt(0), 0, 0);
        // The unit click only records an intent; building WenBaClassActivity from it loads the
        // classes, and their rows must include 精讲 同步 免费.
        Activity classes = Robolectric.buildActivity(WenBaClassActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(texts(shows(classes, "复习")).contains("精讲 同步 免费"));
    }

    @Test
    public void anotherGradeStartsFromItsFirstSubject() {
        login("wx-demo");
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        // Tapping the title opens the grade and subject grids; settle lets them appear before a
        // cell is picked.
        title.performClick();
        settle(50);
        pick(activity, R.id.mgv_grade, 8);
        settle(50);
        pick(activity, R.id.mgv_subject, 7);
        // Grade cell 8 then subject cell 7 set the title to 高中 地理.
        assertEquals("高中 地理", title.getText().toString());

        title.performClick();
        settle(50);
        pick(activity, R.id.mgv_grade, 0);
        // Choosing grade 0 resets the subject to 语文 with no subject pick.
        assertEquals("三年级 语文", title.getText().toString());
    }

    @Test
    public void aReplyThatIsNoJsonShowsTheRetryErrorAndOneAfterLeavingIsDropped() {
        login("wx-demo");
        // Both routes answer with HTML instead of JSON, so the app's parsing of those replies
        // fails.
        server.route("/Index/AppShop/get_unit_by_type/subject_id/8/nianji_id/4/cate_type_id/1/ce/上册", call -> "<html>error</html>");
        server.route("/Index/AppShop/get_cate_type/subject_id/7/nianji_id/4", call -> "<html>error</html>");
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Activity activity = screen.get();
        shows(activity, "第一单元");
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        title.performClick();
        settle(50);
        pick(activity, R.id.mgv_grade, 1);
        settle(50);
        pick(activity, R.id.mgv_subject, 2);
        // A failed unit request shows 获取信息失败 in tv_vary_message.
        waitFor(() -> text(activity, R.id.tv_vary_message).equals("获取信息失败"));
        title.performClick();
        settle(50);
        pick(activity, R.id.mgv_subject, 1);
        // After the other bad reply, the content area ll_content is gone from the hierarchy.
        waitFor(() -> activity.findViewById(R.id.ll_content) == null);

        // another subject, and the user leaves before its tabs arrive
        pick(activity, R.id.mgv_subject, 0);
        // Destroying the screen before subject 0's tabs arrive and then settling checks that the
        // late reply touches no destroyed view; the test passes if nothing throws.
        screen.pause().stop().destroy();
        settle(1000);
    }
}
