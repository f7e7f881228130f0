package com.cylerix.aiyou.wawa.domain;

import java.util.List;

public class LotteyDialResInfo {

	private String cost_desc;
	
	//版权文字
	private String copyright;

	private String lottery_id;
	
	//圆盘图片
	private String lottery_img;
	
	private List<LotteyDialCountInfo> lottery_count;

	public String getCost_desc() {
		return cost_desc;
	}

	public void setCost_desc(String cost_desc) {
		this.cost_desc = cost_desc;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getLottery_id() {
		return lottery_id;
	}

	public void setLottery_id(String lottery_id) {
		this.lottery_id = lottery_id;
	}

	public String getLottery_img() {
		return lottery_img;
	}

	public void setLottery_img(String lottery_img) {
		this.lottery_img = lottery_img;
	}

	public List<LotteyDialCountInfo> getLottery_count() {
		return lottery_count;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and the getter returns that same
	 * reference, so later changes to the list show through here. An unset list is null rather than
	 * empty.
	 */
	public void setLottery_count(List<LotteyDialCountInfo> lottery_count) {
		this.lottery_count = lottery_count;
	}
	
	
}
