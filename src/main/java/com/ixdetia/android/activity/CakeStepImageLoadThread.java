/*
 * Background thread that builds a small bitmap for each step in the activity's stepList and posts
 * it, with its target ImageView, to the activity's handler. viewRefs must hold one weak reference
 * per step, in step order, before the thread starts, because the two are paired by index.
 */
package com.ixdetia.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.photopicker.PhotoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CakeStepImageLoadThread extends Thread {
    final CakeStepListActivity activity;

    /**
     * Filled by the caller; index i must match stepList index i.
     */
    public ArrayList<WeakReference<ImageView>> viewRefs = new ArrayList<>();
    
    CakeStepImageLoadThread(CakeStepListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        super.run();
        
        int i = 0;
        
        for (StepGridItemModel m : activity.stepList) {
            
            WeakReference<ImageView> ref = viewRefs.get(i);
            ImageView imageView = ref.get();
            
            // The loop stops at the first view that has been garbage-collected, so every later
            // step is skipped as well.
            if (imageView == null) {
                break;
            }

            // The target size is a square one third of the screen width; for example, a 1080 px
            // screen gives 360 x 360.
            Bitmap b = PhotoUtils.getMiniBitmapForView(m.getPhotoFilePath(), m.getIntOrientation(), activity.screenWidth / 3, activity.screenWidth / 3, AppConfig.miniDir);
            
            Bundle bundle = new Bundle();
            
            if (imageView != null && b != null) {
                // The message uses what 0 and carries the ImageView as obj, and the bitmap travels
                // in the data bundle under "bm".
                Message msg = activity.handler.obtainMessage(0, imageView);
                bundle.putParcelable("bm", b);
                msg.setData(bundle);
                msg.sendToTarget();
            }
            i++;
        }
    }
}
