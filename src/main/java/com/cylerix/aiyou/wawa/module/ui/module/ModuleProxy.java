/*
 * Hooks for sending an IMMessage, expanding or collapsing the input panel, enabling long clicks
 * and handling footer clicks.
 */
package com.cylerix.aiyou.wawa.module.ui.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
