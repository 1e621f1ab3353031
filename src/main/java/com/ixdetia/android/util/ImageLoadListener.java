/*
 * Serves as the single Universal Image Loader callback that UImageLoader passes with each request.
 * On success it clears any running animation, starts a fast fade-in and sets the bitmap. On
 * failure it logs the cause's message. Start and cancel events are ignored, and neither context
 * nor owner affects anything beyond loading the animation.
 */
package com.ixdetia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixdetia.android.R;

class ImageLoadListener implements ImageLoadingListener {
	final Context context;
	final UImageLoader owner;

	ImageLoadListener(UImageLoader outer, Context context) {
		this.owner = outer;
		this.context = context;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		synchronized (this) {
			// Assumes every view it receives is an ImageView; UImageLoader only passes ImageViews.
			ImageView imageView = (ImageView) view;
			// Clearing first stops a still-running fade before the new one starts.
			imageView.clearAnimation();
			imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_fast));
			imageView.setImageBitmap(loadedImage);
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		synchronized (this) {
			try {
				if (failReason != null) {
					Throwable t = failReason.getCause();
					// Logs "" when the failure carries no cause.
					TtLog.logError("UImageLoader", t != null ? t.getMessage() : "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
