package com.taobao.itucao;

/**
 * 
 * Initializer<br>
 * 
 *         描述： </p> 对象初始化接口 提供一个init()方法 供其实现类实现
 * 
 */
public interface Initializer {
	/**
	 * 
	 * 描述：对象初化方法
	 * 
	 * @return void 返回类型
	 */
	public void init();
}
