/*
 * Adds no methods, so implementers get only the two BaseView callbacks.
 */
package com.cylerix.aiyou.wawa.control.view;

public interface LotteyDialFragmentView extends BaseView {
}
