/*
 * Mutable bean describing one app entry: the click position, two timestamps, product and package
 * identity, several file paths, version and checksum strings, and an optional nested AppInfo360
 * record. Every field has a plain getter and setter that store and return values with no parsing
 * or checks. Numeric-looking values such as version_code and size are kept as Strings, so callers
 * convert them themselves. A new instance holds zeros, false and nulls until its setters are
 * called.
 */
package com.cylerix.aiyou.wawa.domain;

public class AppInfo {

   //游戏点击的坐标
    private float clickX;
    /**
     * Paired with clickX; both default to 0.0f, so an unset click cannot be told apart from one
     * recorded at the origin.
     */
    private float clickY;

    /**
     * downTime and upTime are raw longs with no ordering check, so any duration is left to the
     * caller, for example 5000 minus 2000 gives 3000 in whatever unit both were taken.
     */
    private long downTime;// 下载时间
    private long upTime;// 结束下载时间

    /**
     * Nested record that stays null unless setAppInfo360 is called, so readers have to check it
     * before reaching into its fields.
     */
    private AppInfo360 appInfo360;// 360的游戏信息

    /**
     * Set independently of appInfo360; no method here copies values between the two.
     */
    private String appid_360;//app ID
    private String soft_corp_name;
    /**
     * A default of 0 cannot be told apart from an explicit zero duration; with seconds as the
     * unit, 300 would be five minutes.
     */
    private long open_seconds;// 可玩时长单位秒

    private boolean userFinish;//已经体验完成

    /**
     * Raw long stored as given; nothing here updates it from downTime or upTime.
     */
    private long useTime;//使用时间

    /**
     * downloadPath, downloadFilePath and filepath are three independent fields, and none is
     * derived from another.
     */
    private String downloadPath;

    /**
     * Plain boolean flag defaulting to false, read through isHava.
     */
    private boolean hava;

    private String product_description;

    private String apptext;

    private String downloadFilePath;

    private String product_name; //名称

    private String product_id;

    private String productkey;

    private String package_name;

    private String filepath;

    private String icon2path;

    /**
     * Held as text, so ordering needs parsing first: compared as Strings, "10" sorts before "9".
     */
    private String version_code;
    private String version_name;
    /**
     * Stored as given; nothing in this class computes a digest or checks one against a file.
     */
    private String file_md5;
    /**
     * Text rather than a number, so arithmetic on it needs a parse that fails on non-numeric
     * content.
     */
    private String size;



    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public float getClickX() {
        return clickX;
    }

    public void setClickX(float clickX) {
        this.clickX = clickX;
    }

    public float getClickY() {
        return clickY;
    }

    public void setClickY(float clickY) {
        this.clickY = clickY;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public AppInfo360 getAppInfo360() {
        return appInfo360;
    }

    public void setAppInfo360(AppInfo360 appInfo360) {
        this.appInfo360 = appInfo360;
    }

    public String getAppid_360() {
        return appid_360;
    }

    public void setAppid_360(String appid_360) {
        this.appid_360 = appid_360;
    }

    public String getSoft_corp_name() {
        return soft_corp_name;
    }

    public void setSoft_corp_name(String soft_corp_name) {
        this.soft_corp_name = soft_corp_name;
    }

    public long getOpen_seconds() {
        return open_seconds;
    }

    public void setOpen_seconds(long open_seconds) {
        this.open_seconds = open_seconds;
    }

    public boolean isUserFinish() {
        return userFinish;
    }

    public void setUserFinish(boolean userFinish) {
        this.userFinish = userFinish;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public boolean isHava() {
        return hava;
    }

    public void setHava(boolean hava) {
        this.hava = hava;
    }

    public String getApptext() {
        return apptext;
    }

    public void setApptext(String apptext) {
        this.apptext = apptext;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductkey() {
        return productkey;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getIcon2path() {
        return icon2path;
    }

    public void setIcon2path(String icon2path) {
        this.icon2path = icon2path;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
