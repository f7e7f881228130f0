/*
 * Holds one order line item: its own id, the id of its order, and purchase id, code, name, spec,
 * fee, two pictures, product id and description. It also holds an item status id and name, a
 * refund flag and a creation time. OrderDetailInfo keeps a list of these. Every field is a String
 * read and written through a getter and setter that do nothing else, so unset fields are null.
 */
package com.cylerix.aiyou.wawa.domain.coinshop;

public class OrderItemInfo {

	private String createtime;
	
	private String order_item_id;

	/**
	 * order_id is just stored text; this class does not check that it matches the order whose list
	 * contains the item.
	 */
	private String order_id;
	
	private String purchase_id;
	
	private String purchase_code;
	
	private String purchase_name;
	
	private String purchase_spec;
	
	/**
	 * purchase_fee is text, so no arithmetic or rounding happens here; summing fees across items
	 * requires parsing each value first.
	 */
	private String purchase_fee;

	private String purchase_pic1;
	
	private String purchase_pic2;
	
	private String product_id;

	private String purchase_desc;
	
	private String item_status_id;
	
	private String item_status_name;
	
	/**
	 * can_refund is a String rather than a boolean, so any yes-or-no reading of it is left to the
	 * caller, and null means it was never set.
	 */
	private String can_refund;

	public String getOrder_item_id() {
		return order_item_id;
	}

	public void setOrder_item_id(String order_item_id) {
		this.order_item_id = order_item_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPurchase_id() {
		return purchase_id;
	}

	public void setPurchase_id(String purchase_id) {
		this.purchase_id = purchase_id;
	}

	public String getPurchase_code() {
		return purchase_code;
	}

	public void setPurchase_code(String purchase_code) {
		this.purchase_code = purchase_code;
	}

	public String getPurchase_name() {
		return purchase_name;
	}

	public void setPurchase_name(String purchase_name) {
		this.purchase_name = purchase_name;
	}

	public String getPurchase_spec() {
		return purchase_spec;
	}

	public void setPurchase_spec(String purchase_spec) {
		this.purchase_spec = purchase_spec;
	}

	public String getPurchase_fee() {
		return purchase_fee;
	}

	public void setPurchase_fee(String purchase_fee) {
		this.purchase_fee = purchase_fee;
	}

	public String getPurchase_pic1() {
		return purchase_pic1;
	}

	public void setPurchase_pic1(String purchase_pic1) {
		this.purchase_pic1 = purchase_pic1;
	}

	public String getPurchase_pic2() {
		return purchase_pic2;
	}

	public void setPurchase_pic2(String purchase_pic2) {
		this.purchase_pic2 = purchase_pic2;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getPurchase_desc() {
		return purchase_desc;
	}

	public void setPurchase_desc(String purchase_desc) {
		this.purchase_desc = purchase_desc;
	}

	public String getItem_status_id() {
		return item_status_id;
	}

	public void setItem_status_id(String item_status_id) {
		this.item_status_id = item_status_id;
	}

	public String getItem_status_name() {
		return item_status_name;
	}

	public void setItem_status_name(String item_status_name) {
		this.item_status_name = item_status_name;
	}

	public String getCan_refund() {
		return can_refund;
	}

	public void setCan_refund(String can_refund) {
		this.can_refund = can_refund;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	
}
