/*
 * Callback that returns a String result tagged with an int type code.
 */
package com.jalvevex.singlemall.activity.interfaces;

public interface GetResultCallBack {
	/**
	 * 处理结果返回的接口
	 */
	public void getResult(String result, int type);
}
