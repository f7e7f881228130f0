/*
 * Holds one lottery win as a String instance id, two int fields and a wish text, each with a
 * getter and setter that only read or assign it.
 */
package com.cylerix.aiyou.wawa.domain;

public class LotteyWinInfo {



	private String instance_id;
	
	/**
	 * These two ints read 0 until they are set, so an unset value cannot be told apart from a real
	 * 0.
	 */
	private int reward_id;
	
	private int award_count;
	
	private String wish_language;

	public String getInstance_id() {
		return instance_id;
	}

	public void setInstance_id(String instance_id) {
		this.instance_id = instance_id;
	}

	public int getReward_id() {
		return reward_id;
	}

	public void setReward_id(int reward_id) {
		this.reward_id = reward_id;
	}

	public int getAward_count() {
		return award_count;
	}

	public void setAward_count(int award_count) {
		this.award_count = award_count;
	}

	public String getWish_language() {
		return wish_language;
	}

	public void setWish_language(String wish_language) {
		this.wish_language = wish_language;
	}
	
	
}
