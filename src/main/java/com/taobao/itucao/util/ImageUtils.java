/*
 * Stateless bitmap helpers used around photo capture and upload. Saving follows the same failure
 * rule as FileUtils: it returns false rather than throwing.
 */
package com.taobao.itucao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * ImageUtils
 * 
 *         描述： </p> 图片解码、保存、缩放与旋转
 */
public final class ImageUtils {

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 以文件扩展名选择格式(.png为PNG，其余为JPEG)保存，成功返回true
	 */
	public static boolean saveAsFile(Bitmap bitmap, File file, int quality) {
		if (bitmap == null) {
			return false;
		}
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The check is case-sensitive, so a name ending in .PNG is written as JPEG; the result
			// is whatever compress reports.
			return bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			return false;
		} finally {
			FileUtils.close(out);
		}
	}

	/**
	 * 计算解码的inSampleSize：图片缩小后短边不小于minSideLength、像素数不超过maxNumOfPixels，
	 * 两者冲突时以像素数为准；8以下取2的幂，其上取8的倍数
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		// Take a 4000x3000 image with minSideLength 720 and maxNumOfPixels 921600: lowerBound is
		// ceil(sqrt(13.02)) = 4 and upperBound is min(5, 4) = 4, so the result is 4. A 20000x15000
		// image gives 19 and 20, and 20 rounds up to 24.
		int lowerBound = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		int upperBound = (int) Math.min(Math.floor(width / minSideLength),
				Math.floor(height / minSideLength));
		int initialSize = Math.max(Math.max(lowerBound, upperBound), 1);
		if (initialSize > 8) {
			return (initialSize + 7) / 8 * 8;
		}
		int sampleSize = 1;
		// Rounds up to the next power of two, so 3 becomes 4 and 5 becomes 8.
		while (sampleSize < initialSize) {
			sampleSize <<= 1;
		}
		return sampleSize;
	}

	/**
	 * direction 0: 逆时针旋转90度, 1: 顺时针旋转90度
	 */
	public static Bitmap rotateImage(Bitmap bitmap, int direction) {
		Matrix matrix = new Matrix();
		matrix.postRotate(direction == 0 ? -90 : 90);
		// Returns a new filtered bitmap with width and height swapped; the source bitmap is left
		// for the caller to recycle.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
