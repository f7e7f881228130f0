/*
 * Common envelope for parsed API responses. Subclasses add a typed data field, and the status and
 * page parts are filled only by deserialization, since no setters exist.
 */
package com.cylerix.aiyou.wawa.control.requestmodel;

/**
 * 类描述：所有接口返回数据的基类，{"status":{"success","succeed","message"},"page":{...}}
 */
public class BaseRequestModel {

    private StatusInfo status;

    private PageInfo page;

    public StatusInfo getStatus() {
        return status;
    }

    public PageInfo getPage() {
        return page;
    }

    /**
     * 接口状态：success 是否成功，succeed 为 1 时成功，message 为服务器提示
     */
    public static class StatusInfo {

        private boolean success;

        /**
         * An int flag kept apart from the boolean success. Both are exposed, and each caller
         * chooses which one to check.
         */
        private int succeed;

        private String message;

        public boolean isSuccess() {
            return success;
        }

        public int getSucceed() {
            return succeed;
        }

        public String getMessage() {
            return message;
        }
    }
}
