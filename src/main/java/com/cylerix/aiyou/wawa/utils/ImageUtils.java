/*
 * Rotates bitmaps and decodes image files or streams at a caller-chosen sample size, returning
 * null when decoding cannot be attempted.
 */
package com.cylerix.aiyou.wawa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	public static Bitmap degreeBitmap(Bitmap bitmap,float degrees){
		Matrix matrix= new Matrix();
		matrix.postRotate(degrees);
		// Returns a new, filtered bitmap; the source bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 获取本地图片
	 */
	public static final Bitmap getLocalImg(String filePath,int inSampleSize) {
		if (filePath == null) {
			return null;
		}
		try {
			File file = new File(filePath);

			// A missing path, a directory or any exception gives null.
			if (file.exists() && file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				return is2Bitmap(fis,inSampleSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap is2Bitmap(InputStream is,int inSampleSize) {

		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize=inSampleSize;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (OutOfMemoryError e) {
			// After an OutOfMemoryError it retries with the sample size raised by one, for example
			// from 2 to 3.
			return is2Bitmap(is, inSampleSize+1);
		}
		try {
			// Closes the stream it was given, so the caller hands over ownership.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
