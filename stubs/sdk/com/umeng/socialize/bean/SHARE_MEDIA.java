// Stand-in for the UMeng social SDK (not served by any registry): the share platforms the app names.
package com.umeng.socialize.bean;

/** The platforms the app signs in with or shares to. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
