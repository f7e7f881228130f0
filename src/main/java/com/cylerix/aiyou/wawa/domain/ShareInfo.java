/*
 * Invite-share texts from ConfigInfo: shareTitle and shareDesp for the shared message, and
 * shareExplainTitle with shareExplain for an explanatory block, all read-only.
 */
package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：邀请好友的分享文案
 */
public class ShareInfo {

    private String shareTitle;

    private String shareDesp;

    private String shareExplain;

    private String shareExplainTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesp() {
        return shareDesp;
    }

    public String getShareExplain() {
        return shareExplain;
    }

    public String getShareExplainTitle() {
        return shareExplainTitle;
    }
}
