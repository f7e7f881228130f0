/*
 * Mutable bean for one lottery's detail: identity and status, reward values and currency, timing,
 * display assets such as top_url and detail_color, rule and HTML description text, and lists of
 * joiners and lucky users. Fields sit in scattered groups, some below the accessors that use them,
 * which Java allows because declaration order does not affect access. Almost every value is a
 * String, including counts, times, reward amounts and ids. is_joined and progress are the only
 * primitive fields. Accessors do no parsing or validation.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**********
 * 抽奖详情实体
 *********/
public class LotteryDetailInfo {


    /**
     * A primitive boolean, so a missing value reads false and cannot be told from an explicit
     * false; its getter is isIs_joined.
     */
    private boolean is_joined; //is_joined状态
    /**
     * The list reference is stored as passed; it is null until set, and the getter returns that
     * same object.
     */
    private List<LuckyInfo> lucky_human; //lucky_user情况

    private String top_url;//顶部背景


    /**
     * Raw text; no colour parsing happens in this class.
     */
    private String detail_color;

    /**
     * 抽奖规则
     */
    private String rule;


    public List<LuckyInfo> getLucky_human() {
        return lucky_human;
    }

    public void setLucky_human(List<LuckyInfo> lucky_human) {
        this.lucky_human = lucky_human;
    }

    public boolean isIs_joined() {
        return is_joined;
    }

    public void setIs_joined(boolean is_joined) {
        this.is_joined = is_joined;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    /**
     * Held as text, so leading zeros or non-numeric forms survive unchanged.
     */
    private String lottery_id;

    public String getTop_url() {
        return top_url;
    }

    public void setTop_url(String top_url) {
        this.top_url = top_url;
    }

    public String getDetail_color() {
        return detail_color;
    }

    public void setDetail_color(String detail_color) {
        this.detail_color = detail_color;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Separate from start_time and end_time; nothing here derives one from the others or checks
     * their order.
     */
    private String time;

    /**
     * Markup text kept as given, with no escaping or parsing here.
     */
    private String html_desc; //备注说明

    //奖值
    private String reward;
    //最低奖值
    private String low_reward;

    //奖励币种ID
    private String currency_type_id;
    //奖励币种名称
    private String currency_type_name;

    public String getHtml_desc() {
        return html_desc;
    }

    public void setHtml_desc(String html_desc) {
        this.html_desc = html_desc;
    }

    /**
     * Returns text, so comparing reward with low_reward needs numeric parsing: as Strings, "100"
     * sorts before "20".
     */
    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getLow_reward() {
        return low_reward;
    }

    public void setLow_reward(String low_reward) {
        this.low_reward = low_reward;
    }

    /**
     * A String here while BalanceInfo keeps currency_type_id as an int, so matching the two needs
     * a conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    public String getCurrency_type_id() {
        return currency_type_id;
    }

    public void setCurrency_type_id(String currency_type_id) {
        this.currency_type_id = currency_type_id;
    }

    public String getCurrency_type_name() {
        return currency_type_name;
    }

    public void setCurrency_type_name(String currency_type_name) {
        this.currency_type_name = currency_type_name;
    }


    //类型id
    private String type_id;
    /**
     * Kept as an opaque string; this class never reads it.
     */
    private String drools;

    /**
     * An int with no range check, so negative or oversized values are kept as given, and an unset
     * value reads 0.
     */
    private int progress;//进度

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getDrools() {
        return drools;
    }

    public void setDrools(String drools) {
        this.drools = drools;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    //奖品名称
    private String lottery_name;
    //数量情况
    private String instance_number;
    //固定值
    private String fixed_value;
    //上限
    private String upper_value;

    //开始时间
    private String start_time;
    //结束时间
    private String end_time;

    //中奖会员
    private String winner_human;
    //状态ID
    private String status_id;
    //状态名称
    private String status_name;
    //奖品名称
    private String name;
    //图片路径
    private String icon;
    //参与人数
    private String pool;
    //参与人员列表
    private List<LotteryJoinHumanInfo> join_human;


    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    /**
     * A count kept as text, so numeric use needs parsing first.
     */
    public String getInstance_number() {
        return instance_number;
    }

    public void setInstance_number(String instance_number) {
        this.instance_number = instance_number;
    }

    public String getFixed_value() {
        return fixed_value;
    }

    public void setFixed_value(String fixed_value) {
        this.fixed_value = fixed_value;
    }

    /**
     * fixed_value and upper_value are independent strings; upper_value is not checked against
     * fixed_value or reward.
     */
    public String getUpper_value() {
        return upper_value;
    }

    public void setUpper_value(String upper_value) {
        this.upper_value = upper_value;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * A single String, unlike the list-valued lucky_human and join_human.
     */
    public String getWinner_human() {
        return winner_human;
    }

    public void setWinner_human(String winner_human) {
        this.winner_human = winner_human;
    }

    /**
     * status_id and status_name are set independently, so they can disagree if only one is
     * updated.
     */
    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    /**
     * Separate from lottery_name; setting one leaves the other unchanged.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Participant count as text, not derived from join_human.size(), so the two can differ.
     */
    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<LotteryJoinHumanInfo> getJoin_human() {
        return join_human;
    }

    public void setJoin_human(List<LotteryJoinHumanInfo> join_human) {
        this.join_human = join_human;
    }
}
