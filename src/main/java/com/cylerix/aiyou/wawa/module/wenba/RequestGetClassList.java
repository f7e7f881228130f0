/*
 * Response model for the class list: the base status fields plus a list of ClassInfo, read through
 * getData.
 */
package com.cylerix.aiyou.wawa.module.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 类描述：问吧课程列表，status.succeed 为 1 时成功
 */
public class RequestGetClassList extends BaseRequestModel {
    private List<ClassInfo> data;

    public List<ClassInfo> getData() {
        return data;
    }
}
