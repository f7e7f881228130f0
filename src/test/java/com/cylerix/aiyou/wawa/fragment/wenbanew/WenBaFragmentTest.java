/*
 * These tests cover the newer lessons tab that startApp opens, finding controls by their visible
 * text instead of by ids. texts and find walk the view tree depth first, skipping any view that is
 * not VISIBLE along with its children, and click fails with the texts on screen when a label is
 * missing. waitForUnits needs the listed units and an exact row count, and selected reads a chip's
 * activated state. One test adds a grade to the server's wenba tree and removes it in finally.
 */
package com.cylerix.aiyou.wawa.fragment.wenbanew;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lessons start tab of the launcher. */
public class WenBaFragmentTest extends StandInTestCase {

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE returns before its children are visited, so hidden subtrees
        // add nothing.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Any TextView subclass such as Button counts, and its text comes before the texts of its
        // children.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the visible text a user would tap. */
    public static void click(View view, String text) {
        View found = find(view, text);
        // The error lists what is shown, so a failing test tells what it could have tapped.
        if (found == null) throw new AssertionError("no " + text + " in " + texts(view));
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // The first match in depth-first order wins, so for a label shown twice the earlier one is
        // clicked.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the units shown are these. */
    private static void waitForUnits(FragmentActivity activity, String... units) {
        // containsAll together with the exact adapter count means no extra units are listed,
        // including rows off screen.
        waitFor(() -> activity.findViewById(R.id.lv_danyuan) != null
                && texts(activity.findViewById(R.id.lv_danyuan)).containsAll(Arrays.asList(units))
                && ((ListView) activity.findViewById(R.id.lv_danyuan)).getCount() == units.length);
    }

    private static boolean selected(FragmentActivity activity, String chip) {
        // find returns null for a chip that is not visible, so this throws rather than answering
        // false.
        return find(activity.getWindow().getDecorView(), chip).isActivated();
    }

    @Test
    public void pickingAGradeAndSubjectShowsTheUnitsOfTheVolume() {
        login("wx-demo");
        FragmentActivity activity = startApp();
        waitForUnits(activity, "第一单元 秋天", "第二单元 童话");
        // The tab opens on 三年级.
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.tv_title_1)).getText().toString());

        // Tapping a subject chip by its text reloads the units for that subject.
        click(activity.getWindow().getDecorView(), "数学");
        waitForUnits(activity, "第一单元 混合运算");

        activity.findViewById(R.id.ll_title_1).performClick();
        settle(50);
        click(activity.findViewById(R.id.ll_select_grade), "四年级");
        waitForUnits(activity, "Unit 1 Hello");
        // Picking 四年级 hides the grade picker, sets the title and shows English units, with 英语
        // activated.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_grade).getVisibility());
        assertEquals("四年级", ((TextView) activity.findViewById(R.id.tv_title_1)).getText().toString());
        assertTrue(selected(activity, "英语"));
    }

    @Test
    public void aNewSubjectStartsAgainFromItsFirstTypeAndAnEmptyEditionSaysSo() {
        login("wx-demo");
        FragmentActivity activity = startApp();
        View root = activity.getWindow().getDecorView();
        waitForUnits(activity, "第一单元 秋天", "第二单元 童话");
        // 专题课 switches the type; after moving to another subject and back, the type returns to 同步课
        // and the volume to 上册.
        click(root, "专题课");
        waitForUnits(activity, "古诗诵读");

        click(root, "数学");
        waitForUnits(activity, "第一单元 混合运算");
        click(root, "语文");
        waitForUnits(activity, "第一单元 秋天", "第二单元 童话");
        assertTrue(selected(activity, "同步课") && !selected(activity, "专题课") && selected(activity, "上册"));

        activity.findViewById(R.id.ll_title_1).performClick();
        settle(50);
        click(activity.findViewById(R.id.ll_select_grade), "七年级");
        settle(50);
        // 七年级 yields no units, and the tab says 未获取到相关图书信息 instead of showing a list.
        assertTrue(texts(root).contains("未获取到相关图书信息"));
    }

    @Test
    public void aGradeWithNoSubjectsYetSaysSo() {
        login("wx-demo");
        // The grade is appended to the nianji_list of the tree's second entry, with an empty
        // xueke_list.
        JsonArray grades = server.data.getAsJsonObject("wenba").getAsJsonArray("tree").get(1).getAsJsonObject().getAsJsonArray("nianji_list");
        JsonObject grade = new JsonObject();
        grade.addProperty("nianji_name", "八年级");
        grade.addProperty("nianji_id", "8");
        grade.addProperty("nianji_attrid", "nj8");
        grade.add("xueke_list", new JsonArray());
        synchronized (server) {
            grades.add(grade);
        }
        // finally removes the grade again, so later tests see the tree unchanged even when an
        // assertion fails.
        try {
            FragmentActivity activity = startApp();
            waitForUnits(activity, "第一单元 秋天", "第二单元 童话");
            activity.findViewById(R.id.ll_title_1).performClick();
            settle(50);
            click(activity.findViewById(R.id.ll_select_grade), "八年级");
            settle(50);
            // A grade with no subjects shows the same 未获取到相关图书信息 text as an empty edition.
            assertTrue(texts(activity.getWindow().getDecorView()).contains("未获取到相关图书信息"));
        } finally {
            synchronized (server) {
                grades.remove(grade);
            }
        }
    }
}
