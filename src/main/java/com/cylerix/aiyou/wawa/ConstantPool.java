/*
 * Shared compile-time settings: debug switches, app and WeChat credentials, an agreement URL, a
 * package name, and two directories under external storage. The download service writes APKs into
 * one of these directories.
 */
package com.cylerix.aiyou.wawa;

import android.os.Environment;

public interface ConstantPool {
    boolean IS_DEBUG = false;
    boolean IS_DEBUG_LOGIN = false;

    String APP_KEY = "YOUR_APP_KEY";

    String DownloadUpdata = Environment.getExternalStorageDirectory() + "/aiyou/wawa/updata/";
    /**
     * The trailing slash lets callers append a file name directly.
     */
    String DownloadDirPath = Environment.getExternalStorageDirectory() + "/aiyou/wawa/download/";

    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    String xieyi_url = "http://www.baidu.com";

    String WEISHI_PACKAGE_NAME = "com.tencent.weishi";


}
