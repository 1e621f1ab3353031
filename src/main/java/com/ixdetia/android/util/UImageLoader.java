/*
 * Wraps Universal Image Loader in a process-wide singleton that configures the global loader once
 * and holds two display-option sets. displayImage sends URLs starting with "http" straight to the
 * loader with disk-only caching. Any other URL is treated as a path on AppConfig.imageHost: a
 * width is appended, and the image is cached in both memory and disk. Requests can also be parked
 * with enqueueTask in a FIFO capped at 15 and replayed later by processPendingTasks, which passes
 * each one through displayImage. Every request shares one ImageLoadListener that fades the loaded
 * bitmap in.
 */
package com.ixdetia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixdetia.android.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UImageLoader {
	private static UImageLoader instance;

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static synchronized UImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new UImageLoader(context);
		}
		return instance;
	}

	private DisplayImageOptions memoryCacheOptions;
	private DisplayImageOptions diskOnlyOptions;

	private ImageLoadingListener loadingListener;
	private ConcurrentLinkedQueue<ImageLoadTask> pendingTasks;

	private UImageLoader(Context context) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
		builder.threadPriority(Thread.NORM_PRIORITY);
		// Keeps a single decoded size per URI in the memory cache instead of one per requested
		// size.
		builder.denyCacheImageMultipleSizesInMemory();
		builder.tasksProcessingOrder(QueueProcessingType.FIFO);

		// The global ImageLoader is initialized only here, so getInstance must run before any
		// direct ImageLoader display call.
		ImageLoader.getInstance().init(builder.build());
		pendingTasks = new ConcurrentLinkedQueue<ImageLoadTask>();
		loadingListener = new ImageLoadListener(this, context);
		// RGB_565 uses half the memory of ARGB_8888 per pixel but drops alpha; considerExifParams
		// lets the loader apply EXIF rotation.
		memoryCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// 只缓存到硬盘
		diskOnlyOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Drains the queue. A task whose ImageView has been garbage-collected passes null and is
	 * dropped by the null check in displayImage.
	 */
	public void processPendingTasks() {
		// Also drains tasks added by other threads while the loop runs, because the queue is
		// concurrent.
		while (!pendingTasks.isEmpty()) {
			ImageLoadTask task = pendingTasks.poll();
			displayImage(task.getUrl(), task.getImageView().get(), task.getWidth(), task.getHeight(), null);
		}
	}

	public void enqueueTask(String url, ImageView iv, int width, int height) {
		// With 15 tasks already queued, the oldest is dropped before adding, so the 16th enqueue
		// removes the first and the queue stays at 15.
		if (pendingTasks.size() > 14) {
			pendingTasks.poll();
		}

		ImageLoadTask task = new ImageLoadTask();
		task.setUrl(url);
		task.setImageView(iv);
		task.setWidth(width);
		task.setHeight(height);
		pendingTasks.add(task);
	}

	// 只有原图压缩大小，不进行居裁剪操作
	public void displayImage(String url, ImageView imageView, int saveWidth, int saveHeight, ImageConstants options) {
		// An empty URL or null view only logs; this is also how tasks whose view was collected are
		// discarded.
		if (StringUtils.isEmpty(url) || imageView == null) {
			TtLog.logError("UImageLoader", "url is null or imageView is null");
			return;
		}

		// Any URL beginning with "http", including https, is loaded as is; saveWidth and
		// saveHeight are ignored on this path.
		if (url.startsWith("http")) {
			ImageLoader.getInstance().displayImage(url, imageView, this.diskOnlyOptions, this.loadingListener);
		} else {
			// getWidth is 0 before layout, so an unlaid-out view needs a positive saveWidth or the
			// request is dropped.
			int viewWidth = imageView.getWidth();
			if (viewWidth == 0 && saveWidth == 0) {
				TtLog.logError("UImageLoader", "view width and param width is all 0");
				return;
			}

			// For example, saveWidth 0 and a view 320px wide use 320.
			if (saveWidth <= 0) {
				saveWidth = viewWidth;
			}

			// For example, "a.jpg" with width 320 becomes imageHost +
			// "a.jpg?imageView/2/w/320/q/85/format/JPG".
			url = AppConfig.imageHost + url + "?imageView/2/w/" + saveWidth + "/q/85/format/JPG";

			ImageLoader.getInstance().displayImage(url, imageView, this.memoryCacheOptions, this.loadingListener);
		}
	}

}
