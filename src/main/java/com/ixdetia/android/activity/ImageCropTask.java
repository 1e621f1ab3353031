/*
 * Prepares a picked avatar image for a crop screen, off the UI thread. When the file's EXIF data
 * reports a rotation, it decodes the image, downsampled if its longer side exceeds the screen
 * height, rotates it and saves a JPEG copy in the temp directory. It then builds a square crop
 * intent aimed at that copy or the original URI and records the output file in activity.cropFile.
 * The intent goes to CropLaunchRunnable on the UI thread, and AvatarUploadListener later displays
 * cropFile.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.photopicker.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCropTask implements Runnable {

	final SetUserNameActivity activity;
	final Uri imageUri;

	ImageCropTask(SetUserNameActivity activity, Uri imageUri) {
		this.activity = activity;
		this.imageUri = imageUri;
	}

	@Override
	public void run() {

		// The URI's path is used as a filesystem path here and for every decode below.
		int exifRotation = PhotoUtils.getExifRotation(imageUri.getPath());
		TtLog.logInfo(activity.pageId, "degree : " + exifRotation);
		// A rotation of zero skips the whole decode, rotate and rewrite step.
		if (exifRotation > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass that fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageUri.getPath(), options);

			// Longer side of the image
			final int longerSide;
			if (options.outWidth > options.outHeight) {
				longerSide = options.outWidth;
			} else {
				longerSide = options.outHeight;
			}

			Bitmap origin;
			// Example: a 4000-pixel longer side on a 1920-pixel screen gives round(2.08) = 2, a
			// half-size decode; 2400 gives round(1.25) = 1, a full-size decode. The decoder treats
			// non-power-of-two values such as 3 as the next lower power of two.
			if (longerSide > activity.screenHeight) {
				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				// Calculate the ratio of the longer side to the screen height
				options.inSampleSize = Math.round((float) longerSide / activity.screenHeight);
				// RGB_565 takes 2 bytes per pixel instead of 4, halving the decoded bitmap's
				// memory; the JPEG output has no alpha to lose.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				origin = BitmapFactory.decodeFile(imageUri.getPath(), options);
			} else {
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				origin = BitmapFactory.decodeFile(imageUri.getPath(), options);
			}
			if (origin != null) {
				Matrix matrix = new Matrix();
				matrix.setRotate(exifRotation);
				// Rotating by 90 or 270 degrees swaps width and height, so the saved copy is
				// upright in its pixels rather than by tag.
				Bitmap rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
				if (rotated != null) {
					// Named by the current time in milliseconds and stored on the activity so the
					// crop intent below can point at it.
					activity.tempFile = new File(AppConfig.tempDir, String.valueOf(System.currentTimeMillis()));
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(activity.tempFile);
						// Quality 100 keeps the rewritten copy as close to the decoded pixels as
						// JPEG allows.
						rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Without the rotated copy the source image goes to the crop screen.
						activity.tempFile = null;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					TtLog.logError(activity.pageId, "small bitmap is null 2.");
				}
			} else {
				TtLog.logError(activity.pageId, "small bitmap is null 1.");
			}
		}

		// 100 dp in pixels, used as both output sides so the cropped avatar comes out square.
		int size = activity.dpToPx(100.0F);
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Prefers the rotated copy when one was written, otherwise the original URI.
		intent.setDataAndType(activity.tempFile != null ? Uri.fromFile(activity.tempFile) : imageUri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX, outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);

		// A second timestamped temp file receives the crop result through EXTRA_OUTPUT.
		activity.cropFile = new File(AppConfig.tempDir, String.valueOf(System.currentTimeMillis()));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cropFile));
		// 设置是否将数据保留在Bitmap中返回
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// Dismissing progress and starting an activity belong on the UI thread, so they are posted
		// instead of run here.
		activity.runOnUiThread(new CropLaunchRunnable(this, intent));

	}
}
