/*
 * Holds one lottery log record as nine private String fields, each read and written through a
 * getter and setter that only return or assign that field, with no checks, parsing or conversion.
 * Unset fields stay null. The createtime field is kept as raw text, so any date ordering or
 * formatting must happen in the caller.
 */
package com.cylerix.aiyou.wawa.domain;

public class LotteryLogInfo {
	
	private String instance_id;

	private String description;
	
	private String room_name;
	
	private String room_image;
	
	private String reward;
	
	/**
	 * currency_type_id and currency_type are stored independently, and no setter keeps one in step
	 * with the other, so a caller that fills one must set the other itself.
	 */
	private String currency_type_id;
	
	private String createtime;
	
	private String reward_template;
	
	private String currency_type;
	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstance_id() {
		return instance_id;
	}

	public void setInstance_id(String instance_id) {
		this.instance_id = instance_id;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getRoom_image() {
		return room_image;
	}

	public void setRoom_image(String room_image) {
		this.room_image = room_image;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getCurrency_type_id() {
		return currency_type_id;
	}

	public void setCurrency_type_id(String currency_type_id) {
		this.currency_type_id = currency_type_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getReward_template() {
		return reward_template;
	}

	public void setReward_template(String reward_template) {
		this.reward_template = reward_template;
	}

	public String getCurrency_type() {
		return currency_type;
	}

	public void setCurrency_type(String currency_type) {
		this.currency_type = currency_type;
	}
	
	
}
