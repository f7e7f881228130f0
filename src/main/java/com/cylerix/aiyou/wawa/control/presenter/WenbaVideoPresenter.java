package com.cylerix.aiyou.wawa.control.presenter;

public interface WenbaVideoPresenter {
    
    /** 购买视频 */
    void buyVideo(String videoId);
    
    /** 获取视频真实地址 */
    void getVideoUrl(String videoId);
    
    /** 获取视频列表信息 */
    void getVideoList(String phaseid, String gradeId,
                             String text, String seacrchType,
                             String adulttype,  String subjectid,
                             String times, boolean showDialog);
}
