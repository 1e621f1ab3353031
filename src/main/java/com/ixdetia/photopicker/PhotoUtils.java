/*
 * Decodes image files into memory-bounded bitmaps and keeps a disk cache of small copies.
 * getMiniBitmapForView reads the cache first and otherwise calls getScaledBitmap. That method
 * reads the bounds, picks a sample size against the target view and decodes through
 * decodeFileWithRetry. It then rotates by the given degrees and, when an output directory is
 * given, writes the result through saveMiniBitmap. getExifRotation supplies the degrees that the
 * scaling methods expect.
 */
package com.ixdetia.photopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoUtils {
	
	// Retries with a growing sample size when decoding runs out of memory, up to a sample size of 4.
	public static Bitmap decodeFile(String filePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		while (options != null) {
			try {
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(filePath, options);
				}
				 // Clearing options ends the loop after any decode that did not throw, even one
				 // that returned null.
				 options = null;
			} catch (OutOfMemoryError e) {
				LogUtil.logWarningWithThrowable("BitmapUtil","fucking oom",e);
				++options.inSampleSize;
				System.gc();
				if (options.inSampleSize > 4) {
					 options = null;
					 bitmap = null;
				} 
			}
		}
		return bitmap;
	}
	public static Bitmap decodeBitmap(String filePath,int orientationdegree,int viewWidth,int viewHeight){
		 return getBitmapForView(filePath, orientationdegree, viewWidth, viewHeight, new BitmapFactory.Options());
	}


	public static Bitmap getBitmapForView(String filePath,int orientationdegree,int viewWidth,int viewHeight,BitmapFactory.Options options){
				
		return getScaledBitmap(filePath, orientationdegree, viewWidth, viewHeight, options, null);
		
	}
	
	public static Bitmap getScaledBitmap(String filePath,int orientationdegree,int viewWidth,int viewHeight,BitmapFactory.Options options,String outputDir){
		
		if (TextUtils.isEmpty(filePath)) {
			LogUtil.logError("BitmapUtil getBitmapForView()", "filePath is null");
			return null;
		}
		
		
		int w = viewWidth;
		int h = viewHeight;
		// Only a zero width is rejected; a height of zero or below means the image is scaled by
		// width alone.
		if (w == 0) {
			LogUtil.logError("BitmapUtil getBitmapForView()", "w is 0");
			return null;
		}
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			// With inJustDecodeBounds set, this call fills outWidth and outHeight without
			// allocating pixels.
			BitmapFactory.decodeFile(filePath, options);
			
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;
			// For a quarter turn the stored width becomes the displayed height, so the sides are
			// swapped before they are compared with the view.
			if (orientationdegree == 270 || orientationdegree == 90) {
				originalWidth = options.outHeight;
				originalHeight = options.outWidth;
			}
			
			if (h <= 0) {
				if (originalWidth > w) {
					 options.inSampleSize = Math.round((float)originalWidth/w);
				}
			}else if (originalWidth > w || originalHeight > h) {
			 float widthScale = ((float)originalWidth)/w;
			 float heightScale = ((float)originalHeight)/h;
			 options.inSampleSize = Math.round(Math.max(widthScale, heightScale));
			} 
		 options.inJustDecodeBounds = false;
		 Bitmap  bitmap = decodeFileWithRetry(filePath, options);
		
		int  degree = orientationdegree;
		
		// Rotation runs on the decoded, already reduced bitmap, and only for degrees strictly
		// between 0 and 360.
		if (bitmap != null && degree > 0 && degree < 360) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0 , bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		}
		if (!TextUtils.isEmpty(outputDir)) {
			saveMiniBitmap(bitmap, filePath, outputDir);
		}
		
		return bitmap;
		
	}
	
	public static Bitmap getMiniBitmapForView(String filePath,int orientationdegree,int viewWidth,int viewHeight,String outputDir){
		
	
		File file = new File(filePath);
		
		Bitmap miniBitmap = null;
		
		String fileName = file.getName();
		
		// The cache key is the file name up to its first dot, so IMG.1.jpg and IMG.2.jpg both map
		// to IMG.
		File cache = new File(outputDir,fileName.split("\\.")[0]);
		if (cache.exists() && cache.length() > 0) {
			miniBitmap = decodeFile(cache.getAbsolutePath());
		}else {
			 LogUtil.logWarning("ixdetia__BitmapUtil", "1 getMiniBitmapForView() " + cache.getAbsolutePath());
			 
			 if (file.exists() && file.length() > 0) {
				 BitmapFactory.Options options1 = new BitmapFactory.Options();
				 miniBitmap = getScaledBitmap(filePath, orientationdegree, viewWidth, viewHeight, options1,outputDir);
			}else {
				LogUtil.logWarning("ixdetia__BitmapUtil", "2 getMiniBitmapForView() " + filePath);
			}
			
		}
		return miniBitmap;
		
	}

	// Retries with a growing sample size when decoding runs out of memory, up to a sample size of 5.
	public static Bitmap decodeFileWithRetry(String filePath,BitmapFactory.Options options1) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = options1;
		while (options != null) {
			try {
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(filePath, options);
				}
				 options = null;
			} catch (OutOfMemoryError e) {
				LogUtil.logWarningWithThrowable("BitmapUtil","fucking oom",e);
				// The caller's options object is the one being changed, so after return its
				// inSampleSize reflects the last attempt.
				++options.inSampleSize;
				System.gc();
				if (options.inSampleSize > 5) {
					 options = null;
					 bitmap = null;
				} 
			}
		}
		return bitmap;
	}

	public static boolean saveMiniBitmap(Bitmap bm,String oriPath,String outputDir){
		
		boolean isSuccess = false;
		
		if (bm == null || TextUtils.isEmpty(oriPath)) {
			LogUtil.logError("BitmapUtil", "bm is null or path is null");
			return isSuccess;
		}
		
		FileOutputStream stream = null;
		try {
			String fileName = new File(oriPath).getName();
			LogUtil.logInfo("BitmapUtil", "mini from ori saving to diskcache");
			// Written with no extension, under the same dot-trimmed name read by
			// getMiniBitmapForView, as JPEG at quality 100.
			stream = new FileOutputStream(new File(outputDir,fileName.split("\\.")[0]));
			// The result of compress is returned here; isSuccess stays false, so a null bitmap, an
			// empty path or an exception all yield false.
			return bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (Exception e) {
			 LogUtil.logWarningWithThrowable("BitmapUtil", "mini from ori saving to diskcache fail !",e);
		}finally {
			if(stream != null){
				try {
					stream.close();
				} catch (Exception e2) {
					 LogUtil.logWarningWithThrowable("BitmapUtil", "close resource fail !",e2);
				}
			}
		}
		
		return isSuccess;
	}
	public static String getOrientationString(String path){
		return String.valueOf(getExifRotation(path));
	}

	public static int getExifRotation(String path) {

		int result = 0;
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(path);
			int attr = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to degrees; flipped, transposed or missing
			// orientations and an unreadable file give 0.
			switch (attr) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
