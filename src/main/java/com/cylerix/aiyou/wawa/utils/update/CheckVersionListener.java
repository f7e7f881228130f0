/*
 * Callbacks for an update check's start, its failure reason and its result.
 */
package com.cylerix.aiyou.wawa.utils.update;

public interface CheckVersionListener {

	public void checkStart();

	public void checkFiled(String why);

	public void checkFinish(boolean isHaveNew);
}
