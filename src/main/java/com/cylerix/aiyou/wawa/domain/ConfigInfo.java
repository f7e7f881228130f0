package com.cylerix.aiyou.wawa.domain;

/**
 * 类描述：配置文件 getConfigInfo.txt 的内容
 */
public class ConfigInfo {

    private int recommendNum;

    private ConfigResTextInfo resTextInfo;

    private PostWawaInfo postWawaInfo;

    private ShareInfo shareInfo;

    public int getRecommendNum() {
        return recommendNum;
    }

    public ConfigResTextInfo getResTextInfo() {
        return resTextInfo;
    }

    public PostWawaInfo getPostWawaInfo() {
        return postWawaInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
