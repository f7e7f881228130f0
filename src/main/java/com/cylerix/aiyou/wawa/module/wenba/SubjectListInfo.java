/*
 * Response model for the unit list: the base status fields plus a list of SubjectInfo returned by
 * getData.
 */
package com.cylerix.aiyou.wawa.module.wenba;

import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;

import java.util.List;

/**
 * 类描述：问吧单元列表，status.succeed 为 1 时成功
 */
public class SubjectListInfo extends BaseRequestModel {
    private List<SubjectInfo> data;

    public List<SubjectInfo> getData() {
        return data;
    }
}
