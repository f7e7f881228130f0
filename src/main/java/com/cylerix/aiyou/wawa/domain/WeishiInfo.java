/*
 * Holds two page description strings, page_one_desp and page_two_desp, each set and read through a
 * plain setter and getter, and null until set.
 */
package com.cylerix.aiyou.wawa.domain;

public class WeishiInfo {

	private String page_one_desp;
	
	
	private String page_two_desp;


	public String getPage_one_desp() {
		return page_one_desp;
	}


	public void setPage_one_desp(String page_one_desp) {
		this.page_one_desp = page_one_desp;
	}


	public String getPage_two_desp() {
		return page_two_desp;
	}


	public void setPage_two_desp(String page_two_desp) {
		this.page_two_desp = page_two_desp;
	}
	
	
}
