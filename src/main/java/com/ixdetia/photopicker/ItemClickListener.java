/*
 * Routes clicks by the view's tag. A String tag is an image path, opened in LargePreviewActivity
 * with request code 1 and the orientation from the second tag key. A Long tag is a bucket id that
 * toggles between the album list and that bucket's images.
 */
package com.ixdetia.photopicker;

import android.content.Intent;
import android.view.View;

import com.ixdetia.android.R;

class ItemClickListener implements View.OnClickListener{

	ItemClickListener(ImagePickerPlusActivity activity) {
		this.activity = activity;
	}

	final ImagePickerPlusActivity activity;

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof String) {
			activity.previewedView = view;
			String filePath = (String) (tag);
			Intent intent = new Intent(activity,
					LargePreviewActivity.class);
			intent.putExtra("filePath", filePath);
			intent.putExtra("orientation", (String)(view.getTag(R.string.view_tag_key2)));
			intent.putExtra("isJustPreview", false);
			activity.startActivityForResult(intent, 1);
		}else if (tag instanceof Long) {
			activity.currentBucketId = (Long)tag;
			activity.showAlbums = !activity.showAlbums;
			// A cursor adapter needs the new bucket's cursor swapped in; any other adapter only
			// redraws from current state.
			if(activity.adapter instanceof PickerCursorAdapter){
				PickerCursorAdapter cursorAdapter = (PickerCursorAdapter)activity.adapter;
				cursorAdapter.changeCursor(activity.getBucketCursor(activity.currentBucketId));
			}else{
				activity.adapter.notifyDataSetChanged();
			}
			if (!activity.showAlbums) {
				activity.listView.setSelection(0);
			}
		}
	}
	
}
