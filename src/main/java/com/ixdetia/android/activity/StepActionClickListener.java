/*
 * Branches on the clicked view's id across three actions. The camera button writes to a time-named
 * file under largeImageDir, stores that path on the fragment before launch, and uses request code
 * 3. The gallery button allows up to 30 photos and uses request code 1. Tapping stepText opens the
 * step list with the current steps and uses request code 4. The fragment's onActivityResult
 * handles all three codes.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.photopicker.ImagePickerPlusActivity;

import java.io.File;

//图片选择点击事件
class StepActionClickListener implements View.OnClickListener{
	
	final CakePublishFragment owner;

	StepActionClickListener(CakePublishFragment owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.btnCamera:
			File photoFile = new File(AppConfig.largeImageDir, String.valueOf(System.currentTimeMillis()));
			owner.cameraFilePath = photoFile.getAbsolutePath();
			Uri photoUri = Uri.fromFile(photoFile);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			owner.startActivityForResult(intent, 3);
			break;
		case R.id.btnGallery:
	        intent = new Intent(owner.getActivity(), ImagePickerPlusActivity.class);
			intent.putExtra("extra_pick_photo_count", 30);
			intent.putExtra("extra_disk_cache_path", AppConfig.miniDir);
			owner.startActivityForResult(intent, 1);
			break;
		case R.id.tvStep:
			intent = new Intent(owner.getActivity(), CakeStepListActivity.class);
	        intent.putParcelableArrayListExtra("data", owner.stepList);
	        owner.startActivityForResult(intent, 4);
			break;
		}
	}
}
