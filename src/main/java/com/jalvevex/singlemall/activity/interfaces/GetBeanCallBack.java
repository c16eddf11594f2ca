/*
 * Generic callback that delivers a typed result together with an int type code.
 */
package com.jalvevex.singlemall.activity.interfaces;

public interface GetBeanCallBack<T> {
	public void getResult(T result, int type);
}
