/*
 * Level of the nested tree between NianJiInfo, which lists it, and LeixingInfo, which it lists;
 * three strings plus that child list, all stored as given.
 */
package com.cylerix.aiyou.wawa.domain.wenba;

import java.util.List;

/**
 * 学科信息
 *
 */
public class XuekeInfo {
	private String xueke_name; // 学科名称

	private String xueke_id; // 学科ID

	private String xueke_attrid; // 属性ID

	/**
	 * Null until set, and returned uncopied by getLeixing_list.
	 */
	private List<LeixingInfo> leixing_list;

	public List<LeixingInfo> getLeixing_list() {
		return leixing_list;
	}

	public void setLeixing_list(List<LeixingInfo> leixing_list) {
		this.leixing_list = leixing_list;
	}

	public String getXueke_name() {
		return xueke_name;
	}

	public void setXueke_name(String xueke_name) {
		this.xueke_name = xueke_name;
	}

	public String getXueke_id() {
		return xueke_id;
	}

	public void setXueke_id(String xueke_id) {
		this.xueke_id = xueke_id;
	}

	public String getXueke_attrid() {
		return xueke_attrid;
	}

	public void setXueke_attrid(String xueke_attrid) {
		this.xueke_attrid = xueke_attrid;
	}

}
