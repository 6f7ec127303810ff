/*
 * Builds the relative server request paths and the external-storage paths the app uses. Request
 * paths are plain strings with query parameters appended, and only the company name is
 * URL-encoded.
 */
package com.taobao.itucao.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 
 * Const
 * 
 *         描述： </p> 常量 与服务端请求地址的拼接（相对地址由HttpConnection拼接到服务端根地址）
 */
public final class Const {

	/**
	 * 应用在SD卡上的根目录 以"/"结尾
	 */
	public static final String ITUCAO_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/itucao/";

	/**
	 * 拍照图片的存放目录
	 */
	public static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory(), "DCIM/Camera");

	/**
	 * 按评论数排行的热门公司，按已加载的条数分页
	 */
	private static final String HOT_COMPANIES = "热门公司";

	/**
	 * 按公司名检索，from为已显示的最后一个公司id，-1表示第一页
	 */
	public static String getCompanies(String name, long from) {
		// The hot-companies label must match exactly; it switches to a different endpoint instead
		// of being used as a search term.
		if (HOT_COMPANIES.equals(name)) {
			return "api/hotCompanies.do?from=" + from;
		}
		// For name "a b" and from -1, this yields api/companies.do?name=a%20b&from=-1; encoding
		// keeps a character such as & in a name from splitting the query.
		return "api/companies.do?name=" + Uri.encode(name) + "&from=" + from;
	}

	/**
	 * 按地点检索，from为已显示的最后一个公司id，-1表示第一页
	 */
	public static String getCompanies(long locationId, long from) {
		return "api/locationCompanies.do?locationId=" + locationId + "&from=" + from;
	}

	public static String getCompanyPhoto(String photo) {
		return "upload/" + photo;
	}

	/**
	 * 公司的吐槽，新的在前，from为已显示的最后一条吐槽id
	 */
	public static String getComments(long from, long to, long companyId) {
		return "api/comments.do?companyId=" + companyId + "&from=" + from + "&to=" + to;
	}

	/**
	 * 吐槽的回复，旧的在前，from为已显示的最后一条回复id
	 */
	public static String getPings(long commentId, long from) {
		return "api/pings.do?commentId=" + commentId + "&from=" + from;
	}

	public static String getCommentPath(long companyId) {
		// For companyId 7, this gives ITUCAO_FILE_PATH + comments/7.json, one file per company.
		return ITUCAO_FILE_PATH + "comments/" + companyId + ".json";
	}
}
