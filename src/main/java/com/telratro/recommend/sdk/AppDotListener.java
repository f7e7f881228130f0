package com.telratro.recommend.sdk;

/**
 * Outcome callbacks for a dot report, keyed by package name and event type.
 */
public interface AppDotListener {
	public void dotSuccess(String packageName,AppDotType appDotType);
	public void dotFail(String packageName,AppDotType appDotType,String msg);
}
