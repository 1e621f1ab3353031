/*
 * Holds one grid cell's delete button, title and thumbnail, and fills them for each position that
 * StepGridAdapter gives it. The constructor sizes the thumbnail once for the cell, and bind
 * updates what can change each time a recycled view is reused: edit-mode visibility, the delete
 * target and the image.
 */
package com.ixdetia.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;

class GridItemViewHolder {

    private ImageView deleteButton;
    private TextView titleView;
    private ImageView thumbnailView;
    final StepGridAdapter adapter;

    GridItemViewHolder(StepGridAdapter adapter, View itemView) {
        this.adapter = adapter;
        deleteButton = (ImageView) itemView.findViewById(R.id.tvItemCakeStepDelete);
        // Every cell shares the adapter's one delete listener, which finds the item to delete from
        // the button's tag.
        deleteButton.setOnClickListener(adapter.deleteClickListener);
        titleView = (TextView) itemView.findViewById(R.id.tvItemCakeStepTitle);
        thumbnailView = (ImageView) itemView.findViewById(R.id.ivItemCakeStepThumbnail);
        ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The thumbnail height is a third of the screen width, which matches the thumbnail size
        // the adapter loads. For example, a 1080 px wide screen gives 360 px.
        params.height = adapter.activity.screenWidth / 3;
        thumbnailView.setLayoutParams(params);
    }

    /**
     * isAddPhotoCell marks the add-photo cell, the last cell outside edit mode, which shows the add
     * image instead of a thumbnail.
     */
    public void bind(String title, StepGridItemModel item, boolean isAddPhotoCell) {
        // The delete button appears only in edit mode. Outside it the button is INVISIBLE, not
        // GONE, so the cell layout does not shift.
        if (adapter.activity.gridView.isEditMode()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // The tag is set again on every bind so that a recycled view deletes the item it now
        // shows, not the one it showed before.
        deleteButton.setTag(item);
        titleView.setText(title);
        // Any failure while loading the thumbnail clears the image, and the exception is printed
        // rather than thrown.
        try {
            if (isAddPhotoCell) {
                thumbnailView.setImageResource(R
                        .drawable.bg_add_pic_selector);
            } else {
                Bitmap bitmap = adapter.loadThumbnail(item);
                if (bitmap != null) {
                    thumbnailView.setImageBitmap(bitmap);
                } else {
                    thumbnailView.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            thumbnailView.setImageBitmap(null);
            e.printStackTrace();
        }
    }
}
