/*
 * Mutable bean for one lottery history entry: instance id and number, lottery name, status name,
 * description, creation time, a checkin string and a lucky flag. Every value except lucky is a
 * String, and accessors only store and return them with no checks.
 */
package com.cylerix.aiyou.wawa.domain;

/**********
 * 抽奖历史
 *********/
public class LotteryHistoryInfo {
    /**
     * instance_id : 抽奖实例id
     * instance_number : number
     * createtime : 抽奖开奖时间
     */

    //抽奖实例id
    private String instance_id;
    private String instance_number;
    private String desc;
    /**
     * Kept as text, so sorting entries by it compares characters, which matches time order only if
     * every value uses the same fixed-width format.
     */
    private String createtime;
    private String lottery_status_name;
    /**
     * A primitive boolean, so an unset entry reads false and cannot be told from an explicit
     * false.
     */
    private boolean lucky;

    private String lottery_name;
    /**
     * Stored unchanged; this class gives it no meaning.
     */
    private String checkin;

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    public String getInstance_number() {
        return instance_number;
    }

    public void setInstance_number(String instance_number) {
        this.instance_number = instance_number;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLottery_status_name() {
        return lottery_status_name;
    }

    public void setLottery_status_name(String lottery_status_name) {
        this.lottery_status_name = lottery_status_name;
    }

    public boolean isLucky() {
        return lucky;
    }

    public void setLucky(boolean lucky) {
        this.lucky = lucky;
    }
}
