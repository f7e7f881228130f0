/*
 * Sends a learning session's start time, end time and id to the server as a GET request with no
 * listener.
 */
package com.cylerix.aiyou.wawa.utils;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.module.app.CatcherApplication;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class KeDataUtil {
    public void uploadKeLearnInfo(long startTime, long endTime, String keId) {
        // Formats epoch milliseconds in the device's default time zone, for example as yyyy-MM-dd
        // HH:mm:ss text.
        SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        HashMap<String, String> params=new HashMap<>();
        params.put("start_time",dateFormat.format(new Date(startTime)));
        params.put("end_time",dateFormat.format(new Date(endTime)));
        params.put("keid",keId);
        // Uses the application context, so no Activity is needed; the response is parsed as
        // BaseRequestModel.
        NetworkRequestUtil.doGet(CatcherApplication.getApplication().getApplicationContext(),
                NetworkRequestConstantPool.REQUEST_UPLOAD_LEARN_TIME,
                params,
                NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_LEARN_TIME,null, BaseRequestModel.class,false);
    }
}
