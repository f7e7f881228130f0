/*
 * No-op ModuleProxy: sendMessage and isLongClickEnabled both return false, and the other three
 * callbacks do nothing.
 */
package com.cylerix.aiyou.wawa.module.ui.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class DefaultModuleProxy implements ModuleProxy {

    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }
}
