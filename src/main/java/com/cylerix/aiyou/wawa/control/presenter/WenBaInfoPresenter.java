/*
 * Declares two lookups. The first gets stage and subject info. The second gets unit info filtered
 * by a ce id and six attribute ids.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface WenBaInfoPresenter {
    /** 获取学段和科目信息 **/
    void getXueDuanInfo();
    
    /** 获取单元信息 **/
    void getDanyuanInfo(String ceId, String xueduanAttrid,
                               String nianjiAttrid, String xuekeAttrid,
                               String leixingAttrid, String banbenAttrid,
                               String ceAttrid);
}
