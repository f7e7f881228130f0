/*
 * Lottery entry filled mostly from server data. Only name and iconRes have setters, so local lobby
 * tiles can be built from the same type without any server fields.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：抽奖活动列表项（拼手气抽奖的一期），大厅界面本地也用它放名称和图标
 */
public class LotteryItemInfo {

    private String instance_id;
    private String lottery_name;
    private String name;
    private String upper_value;
    private String bg_url;
    private String icon;
    //本地图标资源
    private int iconRes;

    public String getInstance_id() {
        return instance_id;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpper_value() {
        return upper_value;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
