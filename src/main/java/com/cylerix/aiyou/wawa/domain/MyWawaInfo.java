/*
 * Holds one doll record: a result id, doll name and image, creation time as text, an int catch
 * value with its description, and an int lottery count. Each field is reached only through a plain
 * getter and setter.
 */
package com.cylerix.aiyou.wawa.domain;

public class MyWawaInfo {

	private String result_id;
	
	private String dolls_name;
	
	private String dolls_image;
	
	private String createtime;
	
	/**
	 * is_catch is an int, not a boolean, and reads 0 when it was never set; nothing in this class
	 * attaches a meaning to any particular value.
	 */
	private int is_catch;
	
	private String catch_desc;

	//获得的抽奖次数。
	private int wawa_lottery;
	
	public int getWawa_lottery() {
		return wawa_lottery;
	}

	public void setWawa_lottery(int wawa_lottery) {
		this.wawa_lottery = wawa_lottery;
	}

	public String getResult_id() {
		return result_id;
	}

	public void setResult_id(String result_id) {
		this.result_id = result_id;
	}

	public String getDolls_name() {
		return dolls_name;
	}

	public void setDolls_name(String dolls_name) {
		this.dolls_name = dolls_name;
	}

	public String getDolls_image() {
		return dolls_image;
	}

	public void setDolls_image(String dolls_image) {
		this.dolls_image = dolls_image;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getIs_catch() {
		return is_catch;
	}

	public void setIs_catch(int is_catch) {
		this.is_catch = is_catch;
	}

	public String getCatch_desc() {
		return catch_desc;
	}

	public void setCatch_desc(String catch_desc) {
		this.catch_desc = catch_desc;
	}
	
	
}
