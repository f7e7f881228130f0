/*
 * Counts per-day usage seconds for each package in the "app_use_count" preferences. Keys have the
 * form package, underscore, date as yyMMdd. A second preferences file records the date of the last
 * purge. setAppUse first runs clearOldAppUse, which drops other days' entries at most once per
 * day, then adds 2 to today's count.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cylerix.aiyou.wawa.module.common.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppUseUtil {
    /**
     * Synchronized with getAppUse, so the read-add-write below is not interleaved with another
     * setAppUse call. Each call (one 2-second poll) adds 2 seconds to today's value.
     */
    public synchronized static void setAppUse(Context context, String packageName) {
        clearOldAppUse(context);
        // Building the date once per call means a poll that crosses midnight writes to the new
        // day's key.
        String date = DateFormat.format("yyMMdd", System.currentTimeMillis()).toString();
        LogUtil.d("app use", packageName + "_" + date + "====" + getAppUse(context, packageName));
        SharedPreferences sp = context.getSharedPreferences("app_use_count", Context.MODE_PRIVATE);
        LogUtil.d("app use first", packageName + "_" + date + "_first===" + sp.getLong(packageName + "_" + date + "_first", 0L));
        // The nested getAppUse call is synchronized on the same class lock, which Java locks allow
        // to be re-entered. commit writes synchronously.
        sp.edit().putLong(packageName + "_" + date, getAppUse(context, packageName) + 2).commit();
    }

    public synchronized static long getAppUse(Context context, String packageName) {
        String date = DateFormat.format("yyMMdd", System.currentTimeMillis()).toString();
        SharedPreferences sp = context.getSharedPreferences("app_use_count", Context.MODE_PRIVATE);
        return sp.getLong(packageName + "_" + date, 0L);
    }

    public static String getLastAppUseClear(Context context) {
        SharedPreferences sp = context.getSharedPreferences("last_app_use_count_clear", Context.MODE_PRIVATE);
        return sp.getString("clear_data", "");
    }

    public static void setLastAppUseClear(Context context, String date) {
        SharedPreferences sp = context.getSharedPreferences("last_app_use_count_clear", Context.MODE_PRIVATE);
        sp.edit().putString("clear_data", date).commit();
    }

    /**
     * Not synchronized itself. It returns early when the stored purge date equals today, so the
     * purge runs at most once per day.
     */
    public static void clearOldAppUse(Context context) {
        String date = DateFormat.format("yyMMdd", System.currentTimeMillis()).toString();
        String lastDate = getLastAppUseClear(context);
        if (TextUtils.equals(date, lastDate)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("app_use_count", Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        if (all != null && all.size() != 0) {
            // keep only today's entries
            Map<String, Long> temp = new HashMap<String, Long>();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                // Uses contains rather than a suffix match, so any key that includes today's date
                // string is kept.
                if (entry.getKey().contains(date)) {
                    // Every value in these preferences must be a Long, otherwise this cast throws
                    // ClassCastException.
                    temp.put(entry.getKey(), (Long) entry.getValue());
                }
            }
            // Clears everything, then writes back today's entries one commit at a time.
            sp.edit().clear().commit();
            for (Map.Entry<String, Long> entry : temp.entrySet()) {
                sp.edit().putLong(entry.getKey(), entry.getValue()).commit();
            }
        }

        // Recorded even when the preferences were empty, so later calls today return early.
        setLastAppUseClear(context, date);
    }
}
