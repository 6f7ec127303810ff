/*
 * Named place filled from server JSON by JsonUtil, keeping only its id and locationName.
 */
package com.taobao.itucao.model;

/**
 * 
 * Location
 * 
 *         描述： </p> 地点实体
 */
public class Location extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String locationName;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
