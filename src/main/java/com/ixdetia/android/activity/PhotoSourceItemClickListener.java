/*
 * Starts the cover photo source picked in the popup and closes the popup first. For the camera, a
 * file named after the current time in milliseconds is created under AppConfig.largeImageDir. Its
 * path is stored on the fragment before launch, because result 9 reads it and the fragment saves
 * it across recreation. For the gallery, the picker is limited to one photo and caches in
 * AppConfig.miniDir, and the result comes back as 8.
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

class PhotoSourceItemClickListener implements AdapterView.OnItemClickListener
{
	final PhotoSourceClickListener owner;
	final ListPopupWindow listPopupWindow;
	
	PhotoSourceItemClickListener(PhotoSourceClickListener owner, ListPopupWindow listPopupWindow)
	{
		super();
		this.owner = owner;
		this.listPopupWindow = listPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
          listPopupWindow.dismiss();
          Intent intent;
          switch(position){
              case 0:
                  File photoFile = new File(AppConfig.largeImageDir, String.valueOf(System.currentTimeMillis()));
                  owner.owner.cameraFilePath = photoFile.getAbsolutePath();
                  Uri photoUri = Uri.fromFile(photoFile);
                  intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                  intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                  owner.owner.startActivityForResult(intent, 9);
                  break;
              case 1:
                  intent = new Intent(owner.owner.getActivity(), ImagePickerPlusActivity.class);
                  intent.putExtra("extra_pick_photo_count", 1);
                  intent.putExtra("extra_disk_cache_path", AppConfig.miniDir);
                  owner.owner.startActivityForResult(intent, 8);
                  break;
          }
	}
	
}
