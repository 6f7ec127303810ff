/*
 * Company record that is read from and sent to the server through JsonUtil, plus a locally loaded
 * picture that is never put into the JSON.
 */
package com.taobao.itucao.model;

import android.graphics.Bitmap;

import com.taobao.itucao.annotation.JsonIgnore;

/**
 * 
 * Company
 * 
 *         描述： </p> 公司实体
 */
public class Company extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private String site;
	private String description;
	private long locationId;
	/**
	 * 服务端保存的图片名
	 */
	private String photo;
	/**
	 * photo, commentCount and totalScore have no setters; JsonUtil gives them values by setting
	 * the fields through reflection.
	 */
	private int commentCount;
	private int totalScore;
	/**
	 * 下载或从缓存读到的公司图片
	 */
	@JsonIgnore
	private transient Bitmap bitmap;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocationId(long locationId) {
		this.locationId = locationId;
	}

	public String getPhoto() {
		return photo;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
