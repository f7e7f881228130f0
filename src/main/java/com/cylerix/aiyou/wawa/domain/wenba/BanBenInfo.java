/*
 * Holds one node of a nested tree: a name, an id and an attribute id as strings, plus a list of
 * CeInfo children, each set and returned through plain getters and setters with no checks.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import java.util.List;

/**
 * 版本
 *
 */
public class BanBenInfo {

	private String banben_name; // 版本名称

	private String banben_id; // 版本ID

	private String banben_attrid; // 属性ID

	/**
	 * Null until setCe_list is called; the getter hands back this same list, so changes made by a
	 * caller show up in this object.
	 */
	private List<CeInfo> ce_list;

	public List<CeInfo> getCe_list() {
		return ce_list;
	}

	public void setCe_list(List<CeInfo> ce_list) {
		this.ce_list = ce_list;
	}

	public String getBanben_name() {
		return banben_name;
	}

	public void setBanben_name(String banben_name) {
		this.banben_name = banben_name;
	}

	public String getBanben_id() {
		return banben_id;
	}

	public void setBanben_id(String banben_id) {
		this.banben_id = banben_id;
	}

	public String getBanben_attrid() {
		return banben_attrid;
	}

	public void setBanben_attrid(String banben_attrid) {
		this.banben_attrid = banben_attrid;
	}

}
