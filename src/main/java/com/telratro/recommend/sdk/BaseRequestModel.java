/*
 * Base for reply models. status stays null when the reply lacks it, so it must be checked before
 * reading success, code or message.
 */
package com.telratro.recommend.sdk;

/**
 * 接口返回数据的基类，{"status":{"success","code","message"}}
 */
class BaseRequestModel {
	private StatusInfo status;

	public StatusInfo getStatus() {
		return status;
	}

	static class StatusInfo {
		private boolean success;
		private int code;
		private String message;

		public boolean isSuccess() {
			return success;
		}

		public int getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
