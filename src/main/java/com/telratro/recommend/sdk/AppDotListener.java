package com.telratro.recommend.sdk;

/**
 * Outcome callbacks for a dot report, keyed by app id and event type.
 */
public interface AppDotListener {
	public void dotSuccess(String appid,AppDotType appDotType);
	public void dotFail(String appid,AppDotType appDotType,String msg);
}
