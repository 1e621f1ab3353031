/*
 * Runs on the looper it is built with and puts a bitmap into an image view from the message. The
 * sender must put the ImageView in msg.obj and the bitmap under "bm" in the message's data bundle.
 */
package com.ixdetia.android.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {

    final CakeStepListActivity activity;

    ImageHandler(CakeStepListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A missing "bm" gives null, which clears the image.
        Bitmap bitmap = msg.getData().getParcelable("bm");
        ImageView view = (ImageView) msg.obj;
        view.setImageBitmap(bitmap);
    }
}
