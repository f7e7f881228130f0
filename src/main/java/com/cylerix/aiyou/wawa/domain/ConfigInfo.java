/*
 * Root of the parsed configuration: a recommend count, resource texts, the doll-mailing page,
 * share texts and the banner list, each exposed read-only.
 */
package com.cylerix.aiyou.wawa.domain;

import java.util.List;

/**
 * 类描述：配置文件 getConfigInfo.txt 的内容
 */
public class ConfigInfo {

    /**
     * An int count that stays 0 unless the parsed data sets it.
     */
    private int recommendNum;

    private ConfigResTextInfo resTextInfo;

    private PostWawaInfo postWawaInfo;

    private ShareInfo shareInfo;

    private List<BannerInfo> bannerList;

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

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }
}
