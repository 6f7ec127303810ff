/*
 * Data holder for a complaint or a reply. JsonUtil fills it from server JSON, and
 * BaseModel.toString turns it back into JSON.
 */
package com.taobao.itucao.model;

import java.util.Date;

/**
 * 
 * Comment
 * 
 *         描述： </p> 吐槽与回复实体 回复(ping)的parentId为所回复吐槽的id，吐槽为-1
 */
public class Comment extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String comment;
	/**
	 * Exchanged with the server as milliseconds since the epoch: JsonUtil writes Date.getTime and
	 * reads a long back into a Date.
	 */
	private Date createdDate;
	private long companyId;
	/**
	 * Fields without getters, such as ip and serial, still reach the JSON, because JsonUtil reads
	 * every non-static field directly.
	 */
	private String ip;
	private String createdBy;
	private String serial;
	private long parentId;
	private int pingCount;
	private int score;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public int getPingCount() {
		return pingCount;
	}

	public void setPingCount(int pingCount) {
		this.pingCount = pingCount;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
