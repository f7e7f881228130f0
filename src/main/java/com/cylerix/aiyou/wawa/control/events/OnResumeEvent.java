/*
 * An immutable event that says whether the recommend list is in the foreground and optionally
 * carries the apps it shows. Both values are fixed at construction.
 */
package com.cylerix.aiyou.wawa.control.events;

import com.cylerix.aiyou.wawa.domain.AppInfo;

import java.util.List;

/**
 * 类描述：推荐列表在前台，appInfos 为列表中的应用（为 null 时只看 resume）
 */
public class OnResumeEvent {

    private boolean resume;

    private List<AppInfo> appInfos;

    public OnResumeEvent(boolean resume, List<AppInfo> appInfos) {
        this.resume = resume;
        this.appInfos = appInfos;
    }

    public boolean isResume() {
        return resume;
    }

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }
}
