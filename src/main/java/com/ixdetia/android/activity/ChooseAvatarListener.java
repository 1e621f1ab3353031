package com.ixdetia.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ixdetia.android.AppConfig;

import java.io.File;

/**
 * Lets the user take the avatar with the camera (request 101) or pick it from the gallery
 * (request 102); SetUserNameActivity handles both results.
 */
class ChooseAvatarListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    final SetUserNameActivity activity;
    ListPopupWindow listPopupWindow;

    ChooseAvatarListener(SetUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        listPopupWindow = new ListPopupWindow(activity);
        listPopupWindow.setAnchorView(v);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(this);
        // 0 is the camera and 1 the gallery, as in onItemClick.
        listPopupWindow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, new String[]{"立即拍照", "相册选择"}));
        listPopupWindow.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listPopupWindow.dismiss();
        Intent intent;
        if (position == 0) {
            // outFile is read back when the camera returns.
            activity.outFile = new File(AppConfig.largeImageDir, String.valueOf(System.currentTimeMillis()));
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.outFile));
            activity.startActivityForResult(intent, 101);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 102);
        }
    }
}
