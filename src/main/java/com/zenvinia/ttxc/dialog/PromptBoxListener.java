/*
 * Single-method callback that ScoreQueryDialog invokes when its positive button is clicked.
 */
package com.zenvinia.ttxc.dialog;

/**
 * 包装确定的回调接口
 * 
 */
public interface PromptBoxListener {
	public void promptConfirm();

}
