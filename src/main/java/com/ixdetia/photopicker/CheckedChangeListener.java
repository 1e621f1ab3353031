/*
 * Keeps the picker's selection in step with each thumbnail check box. Once the limit is reached it
 * refuses a new check; otherwise it adds or removes the image in both selection lists and adjusts
 * the bucket's checked count. It then refreshes the done item and the title. Each check box must
 * carry its grid position as its plain tag and its size label TextView under
 * R.string.view_tag_key.
 */
package com.ixdetia.photopicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdetia.android.R;

import java.io.File;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

	CheckedChangeListener(ImagePickerPlusActivity activity) {
		this.activity = activity;
	}
	
	final ImagePickerPlusActivity activity;
	
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a new check is refused at the limit; an uncheck always goes through, so the user
		// can still free a slot.
		if (
				activity.selectedPaths.size() >= activity.maxCount &&  isChecked) {
			// Detaching the listener first keeps setChecked(false) from firing this listener again
			// for a box that was never counted.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(false);
			buttonView.setOnCheckedChangeListener(activity.checkedChangeListener);
			Toast.makeText(activity.getApplicationContext(),
					"最多选择"+ activity.maxCount +"张", Toast.LENGTH_SHORT)
					.show();
			
		} else {
			Integer position = (Integer) (buttonView.getTag());
			
			if (  position != null ) {
				ImageBucket imageBucket = activity.buckets
						.get(activity.currentBucketId);
				ItemImageInfo itemImage = imageBucket
						.getImage(position);
				TextView tv = (TextView) (buttonView
						.getTag(R.string.view_tag_key));

				if (isChecked) {
					tv.setVisibility(View.VISIBLE);
					tv.setText(ImagePickerPlusActivity.formatSize(itemImage.size, itemImage.filePath));
					activity.selectedPaths.add(itemImage.filePath);
					activity.selectedImages.add(itemImage);
					imageBucket.checkedCount++;
				} else {
					tv.setVisibility(View.GONE);
					activity.selectedPaths.remove(itemImage.filePath);
					activity.selectedImages.remove(itemImage);
					imageBucket.checkedCount--;
				}

				int size = activity.selectedPaths.size();
				activity.doneMenuItem.setTitle("完成 (" + size + "/"+activity.maxCount+")");

				// The total is read from disk through each selected file's current length. With 3
				// selected files of 1, 2 and 3 MB, the bytes of 6 MB are passed to
				// formatTotalSize.
				long enableComplete = activity.selectedPaths.size();
				if (enableComplete > 0) {
					activity.doneMenuItem.setEnabled(true);
				} else {
					activity.doneMenuItem.setEnabled(false);
				}
				
				itemImage.isChecked = isChecked;
				
				long addUpSize = 0;
				for (int i = 0; i < enableComplete; i ++) {
					addUpSize += new File(activity.selectedPaths.get(i)).length();
				}
				String sizeText = ImagePickerPlusActivity.formatTotalSize(addUpSize);
				if (!TextUtils.isEmpty(sizeText)) {
					activity.getSupportActionBar().setTitle("选择图片 ("+ sizeText +")");
				}else {
					activity.getSupportActionBar().setTitle("选择图片");
				}
			}
		}

	}
	
}
