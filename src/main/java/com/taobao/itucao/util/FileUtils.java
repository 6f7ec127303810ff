/*
 * Helpers for writing text to external storage and for mapping image addresses to cache files,
 * with one shared close helper that ignores close failures.
 */
package com.taobao.itucao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 
 * FileUtils
 * 
 *         描述： </p> SD卡文件读写
 */
public final class FileUtils {

	/**
	 * 网络图片在本地的缓存文件，按地址的文件名存放
	 */
	public static File getRealFile(String url) {
		// Keeps only the text after the last slash, so a/b/c.png maps to cache/c.png. An address
		// without a slash is used whole, and addresses ending in the same name share one file.
		return new File(Const.ITUCAO_FILE_PATH + "cache/"
				+ url.substring(url.lastIndexOf('/') + 1));
	}

	/**
	 * 把文本以UTF-8写到SD卡，append为true时追加到文件末尾
	 */
	public static boolean toSdCard(String path, String content, boolean append) {
		File file = new File(path);
		// Missing folders are created first so the stream can be opened; with append false, the
		// file is overwritten.
		file.getParentFile().mkdirs();
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			writer.write(content);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(writer);
		}
	}

	static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
