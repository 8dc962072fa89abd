/*
 * Generic callback that hands an initialized value of type T to initData.
 */
package com.belvodex.hmp_004.service;

/**	
 * 初始化回调
 */
public interface IInitData<T> {
	
	public void initData(T t);
	
}
