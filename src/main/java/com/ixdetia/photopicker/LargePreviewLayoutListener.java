/*
 * Once the preview ImageView has been laid out, decodes the activity's image file and centres the
 * bitmap in the view with a Matrix. It then lets the activity rotate and scale that matrix, and
 * installs it as the image matrix. The rotation arrives as a decimal string and is parsed to
 * degrees.
 */
package com.ixdetia.photopicker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class LargePreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final String rotation;

    final ImageView view;
    final LargePreviewActivity activity;

    LargePreviewLayoutListener(LargePreviewActivity activity,ImageView v,String rotation) {
        this.activity = activity;
        this.view = v;
        this.rotation = rotation;
    }

    @Override
    public void onGlobalLayout() {

        // Unregister first so the decode and matrix setup run for a single layout pass only.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        Bitmap bitmap = PhotoUtils.decodeFile(activity.imagePath);

        if (bitmap == null) {
            LogUtil.logError("LargePreviewActivity", "bitmap is null");
            return;
        }

        try {
            // A non-numeric rotation throws here, before the bitmap is set, so the view is left
            // unchanged.
            int degrees = Integer.parseInt(rotation);
                 view.setImageBitmap(bitmap);
                Matrix matrix = new Matrix();

                int centerW = view.getWidth() / 2;
                int centerH = view.getHeight() / 2;
                matrix.postTranslate(centerW - bitmap.getWidth() / 2, centerH - bitmap.getHeight() / 2);

                activity.applyRotation(degrees, matrix, view);

            // Quarter turns swap the visible extent, so a 400x300 bitmap at 90 degrees is scaled
            // as 300x400.
            if (degrees != 90 && degrees != 270) {
                activity.applyScale(bitmap.getWidth(), bitmap.getHeight(), matrix, view);
            } else {
                activity.applyScale(bitmap.getHeight(), bitmap.getWidth(), matrix, view);
            }

                view.setImageMatrix(matrix);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
