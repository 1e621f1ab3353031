package com.ixdetia.photopicker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * Decodes grid thumbnails on a background looper, caching them in the disk cache folder, and hands
 * each one to ImageLoadHandler with the id of the image it belongs to.
 */
class PickerImageLoader extends Handler {

    final ImagePickerPlusActivity activity;

    final Handler resultHandler;

    /** Thumbnail edge in pixels (a third of the screen width). */
    final int thumbSize;

    final String cacheDir;

    PickerImageLoader(ImagePickerPlusActivity activity, Looper workLooper, int thumbSize, String cacheDir) {
        // handleMessage, and so every decode, runs on workLooper rather than on the caller's
        // thread.
        super(workLooper);
        this.activity = activity;
        // Results go to the main looper, the only thread allowed to touch the ImageViews.
        this.resultHandler = new ImageLoadHandler(activity, activity.getMainLooper());
        this.thumbSize = thumbSize;
        this.cacheDir = cacheDir;
    }

    void displayImage(String filePath, ImageView iv, long imageId, String orientation) {
        // The Long tag tells ImageLoadHandler which image the view shows now.
        iv.setTag(imageId);
        // Clears the previous image so a rebound view shows nothing while its new thumbnail
        // decodes.
        iv.setImageDrawable(null);
        activity.requestList.add(iv);
        // Every request uses what 0, so reset's removeMessages(0) drops all of them at once.
        Message msg = obtainMessage(0, iv);
        msg.getData().putString("filePath", filePath);
        msg.getData().putLong("imgId", imageId);
        msg.getData().putString("orientation", orientation);
        sendMessage(msg);
    }

    /**
     * Drops the requests not yet decoded, e.g. when the grid switches between albums and images.
     */
    void reset() {
        // Requests already being decoded still finish and post their result.
        removeMessages(0);
        activity.requestList.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        ImageView iv = (ImageView) msg.obj;
        Bundle data = msg.getData();
        long imageId = data.getLong("imgId");
        // A view that was rebound to another image since the request is skipped; its newer request
        // is queued behind this one.
        if (!Long.valueOf(imageId).equals(iv.getTag())) {
            return;
        }
        Bitmap bitmap = PhotoUtils.getMiniBitmapForView(data.getString("filePath"),
                Integer.parseInt(data.getString("orientation")), thumbSize, thumbSize, cacheDir);
        // Removed only after decoding; skipped requests leave the view in requestList until reset.
        activity.requestList.remove(iv);
        Message result = resultHandler.obtainMessage(0, iv);
        result.getData().putParcelable("bitmap", bitmap);
        result.getData().putLong("imgId", imageId);
        resultHandler.sendMessage(result);
    }

}
