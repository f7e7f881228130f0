/*
 * Holds one app's details as a plain mutable bean: each field is private and reached through a
 * matching getter and setter that return or assign it unchanged, with no validation, defaults or
 * derived values. Apart from track, which holds a TrackInfo reference, all fields are strings, so
 * numeric or flag-like values such as size, rating and version_code reach callers unparsed, and
 * every field stays null until its setter runs.
 */
package com.telratro.recommend.sdk;

/**
 * 应用对象
 * 
 * */
public class AppInfo {
	/**
	 * Both id and apkid are kept as separate strings; nothing here links them or checks
	 * uniqueness.
	 */
	private String id;
	private String apkid;
	private String name;
	private String category;
	/**
	 * Stored as a string rather than a boolean, so callers must interpret its value themselves.
	 */
	private String is_lianyun;
	/**
	 * No unit or numeric format is enforced; the setter stores whatever string it is given.
	 */
	private String size;
	private String version_name;
	private String bindid;
	private String type;
	private String download_times;
	private String rating;
	/**
	 * Separate from apk_md5 below; neither digest is computed or compared in this class.
	 */
	private String signature_md5;
	private String version_code;
	private String os_version;
	private String down_url;
	private String is_ad;
	private String logo_url;
	private String soft_corp_name;
	private String trumb;
	/**
	 * The only non-string field; setTrack stores the caller's reference, so later changes to that
	 * TrackInfo show through getTrack.
	 */
	private TrackInfo track;
	

	public String getTrumb() {
		return trumb;
	}

	public void setTrumb(String trumb) {
		this.trumb = trumb;
	}

	public TrackInfo getTrack() {
		return track;
	}

	public void setTrack(TrackInfo track) {
		this.track = track;
	}

	public String getSoft_corp_name() {
		return soft_corp_name;
	}

	public void setSoft_corp_name(String soft_corp_name) {
		this.soft_corp_name = soft_corp_name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getIs_ad() {
		return is_ad;
	}

	public void setIs_ad(String is_ad) {
		this.is_ad = is_ad;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getSignature_md5() {
		return signature_md5;
	}

	public void setSignature_md5(String signature_md5) {
		this.signature_md5 = signature_md5;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getDownload_times() {
		return download_times;
	}

	public void setDownload_times(String download_times) {
		this.download_times = download_times;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBindid() {
		return bindid;
	}

	public void setBindid(String bindid) {
		this.bindid = bindid;
	}

	/**
	 * Declared among the accessors but behaves like the other private fields, null until
	 * setApk_md5 is called.
	 */
	private String apk_md5;

	public String getApk_md5() {
		return apk_md5;
	}

	public void setApk_md5(String apk_md5) {
		this.apk_md5 = apk_md5;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getIs_lianyun() {
		return is_lianyun;
	}

	public void setIs_lianyun(String is_lianyun) {
		this.is_lianyun = is_lianyun;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApkid() {
		return apkid;
	}

	public void setApkid(String apkid) {
		this.apkid = apkid;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
