package com.taobao.itucao;

/**
 * 
 * BuildConfig
 * 
 *         描述： </p> 提供应用BuildConfig类
 */
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
