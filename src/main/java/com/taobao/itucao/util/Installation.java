/*
 * Gives each installation a stable identifier. The first call writes a random UUID to a file in
 * the app's private files folder; later calls read that file once and cache the text in sID.
 * Synchronization keeps concurrent first calls from racing on the file.
 */
package com.taobao.itucao.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 
 * Installation
 * 
 *         描述： </p> 安装标识 首次调用时生成随机id写入应用私有目录，之后一直读取该文件
 */
public final class Installation {

	private static final String INSTALLATION = "INSTALLATION";

	private static String sID;

	public static synchronized String id(Context context) {
		if (sID == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					OutputStream out = new FileOutputStream(installation);
					try {
						out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
					} finally {
						out.close();
					}
				}
				InputStream in = new FileInputStream(installation);
				try {
					// The buffer is sized from the file length and filled in a loop, because one
					// read may return fewer bytes than asked for.
					byte[] bytes = new byte[(int) installation.length()];
					int read = 0;
					while (read < bytes.length) {
						read += in.read(bytes, read, bytes.length - read);
					}
					sID = new String(bytes, "UTF-8");
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A failure surfaces as an unchecked exception and leaves sID null, so a later
				// call tries again.
				throw new RuntimeException(e);
			}
		}
		return sID;
	}
}
