/*
 * Declares buying a video, resolving its real address, and listing videos filtered by seven
 * attribute ids. Only the listing call can show a loading dialog.
 */
package com.cylerix.aiyou.wawa.control.presenter;

public interface WenbaVideoPresenter {
    
    /** 购买视频 */
    void buyVideo(String videoId);
    
    /** 获取视频真实地址 */
    void getVideoUrl(String videoId);
    
    /** 获取视频列表信息 */
    void getVideoList(String xueduanAttrid, String nianjiAttrid,
                             String xuekeAttrid, String leixingAttrid,
                             String banbenAttrid,  String ceAttrid,
                             String danyuanAttrid, boolean showDialog);
}
