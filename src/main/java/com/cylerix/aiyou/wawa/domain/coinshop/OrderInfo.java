/*
 * Holds a summary of one order: order id and number, a purchase name plus product name, image,
 * price and a purchase picture, and seller and buyer ids. It also carries a status, payment
 * provider details, a fee, a polling code and a creation time. It has no line item list. Compared
 * with OrderDetailInfo, it has no payment type, zone, description or refund id. Each getter and
 * setter only returns or assigns its own field.
 */
package com.cylerix.aiyou.wawa.domain.coinshop;

public class OrderInfo {

	/**
	 * These accessors sit above the field declarations they use; Java resolves fields anywhere in
	 * the class body, so this ordering has no effect.
	 */
	public String getPurchase_pic1() {
		return purchase_pic1;
	}

	public void setPurchase_pic1(String purchase_pic1) {
		this.purchase_pic1 = purchase_pic1;
	}

	private String createtime;
	
	private String order_id;
	
	private String order_number;
	
	/**
	 * purchase_name and product_name are independent fields. Setting one leaves the other
	 * unchanged, and nothing here falls back from one to the other when one is null.
	 */
	private String purchase_name;
	private String product_name;
	private String product_image;
	private String purchase_pic1;
	/**
	 * product_price, like payment_fee below, is a String, so no numeric rounding or overflow
	 * occurs in this class, and any totals must be parsed by the caller.
	 */
	private String product_price;
	
	
	private String seller_user_id;
	
	private String buyer_id;
	
	
	/**
	 * status_id is an int here and reads 0 until set, whereas OrderDetailInfo and OrderItemInfo
	 * hold their status ids as Strings; moving a value between them means parsing or formatting
	 * the number.
	 */
	private int status_id;
	
	private String status_name;
	
	
	
	private String partner_app_id;

	
	private String payment_provider_id;
	
	private String payment_provider_name;
	
	private String payment_provider_icon;
	
	private String payment_fee;
	
	private String polling_code;


	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPurchase_name() {
		return purchase_name;
	}

	public void setPurchase_name(String purchase_name) {
		this.purchase_name = purchase_name;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getSeller_user_id() {
		return seller_user_id;
	}

	public void setSeller_user_id(String seller_user_id) {
		this.seller_user_id = seller_user_id;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public int getStatus_id() {
		return status_id;
	}

	public void setStatus_id(int status_id) {
		this.status_id = status_id;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	
	public String getPartner_app_id() {
		return partner_app_id;
	}

	public void setPartner_app_id(String partner_app_id) {
		this.partner_app_id = partner_app_id;
	}

	public String getPayment_provider_id() {
		return payment_provider_id;
	}

	public void setPayment_provider_id(String payment_provider_id) {
		this.payment_provider_id = payment_provider_id;
	}

	public String getPayment_provider_name() {
		return payment_provider_name;
	}

	public void setPayment_provider_name(String payment_provider_name) {
		this.payment_provider_name = payment_provider_name;
	}

	public String getPayment_provider_icon() {
		return payment_provider_icon;
	}

	public void setPayment_provider_icon(String payment_provider_icon) {
		this.payment_provider_icon = payment_provider_icon;
	}

	public String getPayment_fee() {
		return payment_fee;
	}

	public void setPayment_fee(String payment_fee) {
		this.payment_fee = payment_fee;
	}

	public String getPolling_code() {
		return polling_code;
	}

	public void setPolling_code(String polling_code) {
		this.polling_code = polling_code;
	}

		public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}







	
	
}
