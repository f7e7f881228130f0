/*
 * Bundles three configurable text strings and one int setting; accessors store and return values
 * without checks.
 */
package com.cylerix.aiyou.wawa.domain;

public class ConfigResTextInfo {

    private String home_room_item_info;

    private String recommend_app_info;

    private String my_wawa_item_info;

    /**
     * An int, so an unset value reads as 0; this class attaches no meaning to any value it holds.
     */
    private int home_install_recommend;

    public String getHome_room_item_info() {
        return home_room_item_info;
    }

    public void setHome_room_item_info(String home_room_item_info) {
        this.home_room_item_info = home_room_item_info;
    }

    public String getRecommend_app_info() {
        return recommend_app_info;
    }

    public void setRecommend_app_info(String recommend_app_info) {
        this.recommend_app_info = recommend_app_info;
    }

    public String getMy_wawa_item_info() {
        return my_wawa_item_info;
    }

    public void setMy_wawa_item_info(String my_wawa_item_info) {
        this.my_wawa_item_info = my_wawa_item_info;
    }

    public int getHome_install_recommend() {
        return home_install_recommend;
    }

    public void setHome_install_recommend(int home_install_recommend) {
        this.home_install_recommend = home_install_recommend;
    }
}
