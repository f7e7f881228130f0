/*
 * Leaf of the nested tree under BanBenInfo: three string fields, each null until set and stored
 * exactly as given.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

public class CeInfo {
	private String ce_name; // 册名称

	private String ce_id; // 册ID

	private String ce_attrid; // 属性ID

	public String getCe_name() {
		return ce_name;
	}

	public void setCe_name(String ce_name) {
		this.ce_name = ce_name;
	}

	public String getCe_id() {
		return ce_id;
	}

	public void setCe_id(String ce_id) {
		this.ce_id = ce_id;
	}

	public String getCe_attrid() {
		return ce_attrid;
	}

	public void setCe_attrid(String ce_attrid) {
		this.ce_attrid = ce_attrid;
	}
}
