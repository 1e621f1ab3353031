/*
 * Delivers decoded thumbnails on the given Looper's thread. A thumbnail is set only when the
 * ImageView's Long tag still matches the message's image id, so a view recycled for another image
 * is cleared instead of showing a stale bitmap.
 */
package com.ixdetia.photopicker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {

	ImageLoadHandler(ImagePickerPlusActivity activity,Looper loop) {
		super(loop);
		this.activity = activity;
	}

	final ImagePickerPlusActivity activity;

	@Override
	public void handleMessage(Message msg) {

		ImageView iv = (ImageView) msg.obj;
        
        Bitmap bitmap = msg.getData().getParcelable("bitmap");
        long newImageId = msg.getData().getLong("imgId");
        long lastImgId = (Long) (iv.getTag());
        if (newImageId == lastImgId) {
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			}else {
				iv.setImageDrawable(null);
			}
		}else {
			LogUtil.logWarning("ImagePickerPlusActivity", "last tag imgId != now tag imgId, 重新排序");
			iv.setImageDrawable(null);
		}
	}

}
