package com.cylerix.aiyou.wawa.control.presenter;

public interface WenBaInfoPresenter {
    /** 获取学段和科目信息 **/
    void getXueDuanInfo();
    
    /** 获取单元信息 **/
    void getDanyuanInfo(String subjectId, String phaseid,
                               String userId, String adulttype,
                               String gradeId, String term,
                               String seacrhText);
}
