/*
 * Shows the cover-choice activity's choices list as square thumbnails, each cell full column width
 * and itemHeight tall. Cells are reused through convertView. Decoded thumbnails are kept in a weak
 * map keyed by photo id, so a revisited cell can skip decoding while its entry survives.
 */
package com.ixdetia.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.photopicker.PhotoUtils;

import java.util.WeakHashMap;

class CoverChoiceGridAdapter extends BaseAdapter {

	final CoverChoiceGridActivity activity;
	final int itemHeight;

	/**
	 * Weak keys let an entry be dropped once its photo-id string is no longer referenced
	 * elsewhere; the thumbnail is then decoded again.
	 */
	private WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

	CoverChoiceGridAdapter(CoverChoiceGridActivity activity, int itemHeight) {
		this.activity = activity;
		this.itemHeight = itemHeight;
	}

	@Override
	public int getCount() {

		// Reads the activity's live list on every call; getItem and getItemId return placeholders,
		// so items can't be looked up through the adapter.
		return activity.choices.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_image_addr, parent, false);
		}
		ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
		ViewGroup.LayoutParams lp = itemImg.getLayoutParams();
		// Layout params can be null before the view has a parent, so a fresh set is made for the
		// size to be applied.
		if (lp == null) {
			lp = new AbsListView.LayoutParams(0, 0);
		}
		lp.width = AbsListView.LayoutParams.MATCH_PARENT;
		// Width and height of the decode request both use itemHeight, matching this cell height.
		lp.height = itemHeight;
		itemImg.setLayoutParams(lp);

		StepGridItemModel item = activity.choices.get(position);
		try {
			Bitmap bitmap = bitmapCache.get(item.photoId);
			if (bitmap == null) {
				// A cache miss loads the photo's thumbnail, sized to the cell, and caches it under
				// the photo id.
				bitmap = PhotoUtils.getMiniBitmapForView(item.photoFilePath, item.getIntOrientation(), itemHeight, itemHeight, AppConfig.miniDir);
				bitmapCache.put(item.photoId, bitmap);
			}
			// A failed load clears the image, so a recycled view never keeps the previous item's
			// picture.
			itemImg.setImageBitmap(bitmap);
		} catch (Exception e) {
			// Any exception while loading is only printed, and the cell is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

}
