/*
 * Base for entities: carries the id that JsonUtil sets by reflection, and toString renders the
 * whole object as JSON, subclass fields included.
 */
package com.taobao.itucao.model;

import com.taobao.itucao.util.JsonUtil;

import java.io.Serializable;

/**
 * 
 * BaseModel
 * 
 *         描述： </p> 实体基类 toString()输出提交给服务端的JSON
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long id;

	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}
}
