package com.cylerix.aiyou.wawa.fragment.wenbanew;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.StandInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** W1: the lessons start tab, hosted as HomeActivity hosts it. */
public class WenBaFragmentTest extends StandInTestCase {

    /** Hosts the tab the way HomeActivity does: added to the content with a transaction. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WenBaFragment()).commit();
        }
    }

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void showsTheUnitsOfTheFirstVolume() {
        login("wx-demo");
        FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.lv_danyuan) != null && ((ListView) activity.findViewById(R.id.lv_danyuan)).getCount() > 0);
        settle(100);
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
