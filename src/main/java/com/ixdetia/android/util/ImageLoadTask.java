/*
 * Records a deferred image request: the URL, the target ImageView and a width and height. The view
 * is held through a WeakReference, so a queued task does not keep it alive, and get() may return
 * null once the view is collected.
 */
package com.ixdetia.android.util;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLoadTask {
	private String url;
	private WeakReference<ImageView> imageView;
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = new WeakReference<ImageView>(imageView);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public WeakReference<ImageView> getImageView() {
		return imageView;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
