/*
 * Read-only holder for one push message on a room topic; type_id decides which of user_list,
 * user_id and success the receiver should read.
 */
package com.cylerix.aiyou.wawa.push;

/**
 * 类描述：房间 sub_topic 上的推送：type_id 1 排队列表，2 轮到 user_id 开始游戏，4 游戏结果
 */
public class PushMsgModel {

    private int type_id;

    private String user_list;

    private String user_id;

    private boolean success;

    public int getType_id() {
        return type_id;
    }

    public String getUser_list() {
        return user_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSuccess() {
        return success;
    }
}
