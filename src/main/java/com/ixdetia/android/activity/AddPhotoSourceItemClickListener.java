/*
 * Acts on the entry chosen in the photo-source menu. Position 0 takes a new photo with the camera
 * app into a fresh file, and position 1 opens the multi-image picker. Both start an activity for a
 * result on CakeStepGridActivity, with request codes 1 and 2, so that activity's result handling
 * must tell the two apart by those codes.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.photopicker.ImagePickerPlusActivity;

import java.io.File;

class AddPhotoSourceItemClickListener implements AdapterView.OnItemClickListener {

    final AddPhotoItemClickListener parentListener;
    final ListPopupWindow popupWindow;

    AddPhotoSourceItemClickListener(AddPhotoItemClickListener parentListener, ListPopupWindow popupWindow) {
        this.parentListener = parentListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The menu is closed first so it doesn't stay on screen while the next activity opens.
        popupWindow.dismiss();
        switch (position) {
            case 0:
                // Each capture gets a file named after the current time in milliseconds, so two
                // photos taken one after another don't share a name.
                File photoFile = new File(AppConfig.largeImageDir, String.valueOf
                        (System.currentTimeMillis()));
                // The path is stored on the activity before launching, because the camera writes
                // to the URI and the activity must know where to find the image when result code 1
                // returns.
                parentListener.activity.photoPath = photoFile.getAbsolutePath();
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile
                        (photoFile));
                parentListener.activity.startActivityForResult(it,
                        1);
                break;
            case 1:
                final Intent intent = new Intent(parentListener.activity,
                        ImagePickerPlusActivity.class);
                // Lets the picker return up to 30 photos in one pick, and gives it miniDir for its
                // disk cache.
                intent.putExtra("extra_pick_photo_count", 30);
                intent.putExtra("extra_disk_cache_path", AppConfig
                        .miniDir);
                parentListener.activity.startActivityForResult(intent, 2);
                break;
            // Any other position does nothing except close the menu.
            default:
                break;
        }
    }
}
