/*
 * Holds the full detail of one order. It carries ids for the order, refund, seller and buyer, a
 * status id and name, and the payment type, provider, zone and fee. It also has a polling code, a
 * creation time, and the order's line items as a list of OrderItemInfo. Every accessor only reads
 * or assigns its own field, with no validation or conversion. All scalar values, including ids,
 * status and fee, are kept as Strings, so comparing or summing them needs parsing by the caller,
 * and unset fields are null.
 */
package com.cylerix.aiyou.wawa.domain.coinshop;

import java.util.List;

public class OrderDetailInfo {

	private String createtime;
	
	private String order_id;
	
	private String order_number;
	
	/**
	 * current_refund_order_id is a separate String from order_id; nothing here ties the two
	 * together or checks that a refund id belongs to this order.
	 */
	private String current_refund_order_id;
	
	private String seller_user_id;
	
	private String buyer_id;
	
	/**
	 * status_id is a String here, while OrderInfo keeps its status_id as an int, so code copying
	 * between the two classes must convert the value.
	 */
	private String status_id;
	
	private String status_name;
	
	private String order_desc;
	
	
	private String partner_app_id;

	private String payment_type_id;
	
	private String payment_provider_id;
	
	private String zone_code;

	private String payment_provider_name;
	
	private String payment_provider_icon;
	
	/**
	 * payment_fee is text, so it keeps whatever formatting the source gave it, and no rounding
	 * happens in this class.
	 */
	private String payment_fee;
	
	private String polling_code;

	private List<OrderItemInfo> purchase_item_info;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getCurrent_refund_order_id() {
		return current_refund_order_id;
	}

	public void setCurrent_refund_order_id(String current_refund_order_id) {
		this.current_refund_order_id = current_refund_order_id;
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

	public String getStatus_id() {
		return status_id;
	}

	public void setStatus_id(String status_id) {
		this.status_id = status_id;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getOrder_desc() {
		return order_desc;
	}

	public void setOrder_desc(String order_desc) {
		this.order_desc = order_desc;
	}

	public String getPartner_app_id() {
		return partner_app_id;
	}

	public void setPartner_app_id(String partner_app_id) {
		this.partner_app_id = partner_app_id;
	}

	public String getPayment_type_id() {
		return payment_type_id;
	}

	public void setPayment_type_id(String payment_type_id) {
		this.payment_type_id = payment_type_id;
	}

	public String getPayment_provider_id() {
		return payment_provider_id;
	}

	public void setPayment_provider_id(String payment_provider_id) {
		this.payment_provider_id = payment_provider_id;
	}

	public String getZone_code() {
		return zone_code;
	}

	public void setZone_code(String zone_code) {
		this.zone_code = zone_code;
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

	public List<OrderItemInfo> getPurchase_item_info() {
		return purchase_item_info;
	}

	/**
	 * Keeps the given list reference, not a copy, and the getter returns that same list. Callers
	 * who add or remove items therefore change this order's content directly. An unset list is
	 * null.
	 */
	public void setPurchase_item_info(List<OrderItemInfo> purchase_item_info) {
		this.purchase_item_info = purchase_item_info;
	}
	
	
}
