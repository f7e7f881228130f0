/*
 * Eagerly created singleton holding one Gson instance, used to read the recommend count from the
 * configuration JSON text supplied by ResInfoUtil.
 */
package com.cylerix.aiyou.wawa.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetConfigInfo;
import com.cylerix.aiyou.wawa.net.ResInfoUtil;

/**
 * 应用推荐配置工具
 */
public class AppRecommendInfo {
    private static AppRecommendInfo instance = new AppRecommendInfo();
    Gson gson;
    private AppRecommendInfo(){
        gson=new Gson();
    }


    public static AppRecommendInfo getInstance(){
        return  instance;
    }
    public int getRecommenNum(Context context){
        // Parses the JSON afresh on every call; nothing is cached.
        RequestGetConfigInfo requestGetConfigInfo =gson.fromJson(ResInfoUtil.getResTextInfo(context), RequestGetConfigInfo.class);
        return requestGetConfigInfo.getData().getRecommendNum();
    }

}
