package com.ixdetia.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.StepGridItemModel;

/**
 * Views of one grid cell, created once per inflated cell and reused through the view tag.
 */
class GridItemViewHolder {

    private ImageView deleteButton;
    private TextView titleView;
    private ImageView thumbnailView;
    final StepGridAdapter adapter;

    GridItemViewHolder(StepGridAdapter adapter, View parent) {
        this.adapter = adapter;
        deleteButton = (ImageView) parent.findViewById(R.id.tvItemCakeStepDelete);
        deleteButton.setOnClickListener(adapter.itemClickListener);
        titleView = (TextView) parent.findViewById(R.id.tvItemCakeStepTitle);
        thumbnailView = (ImageView) parent.findViewById(R.id.ivItemCakeStepThumbnail);
        // The thumbnail fills the cell width and is a third of the screen width tall, e.g. 360 px
        // on a 1080 px screen.
        ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = adapter.activity.screenWidth / 3;
        thumbnailView.setLayoutParams(params);
    }

    /**
     * isFirst marks the add-photo cell, which shows the add image instead of a thumbnail.
     */
    public void bind(String title, StepGridItemModel object, boolean isFirst) {
        // INVISIBLE rather than GONE outside edit mode, so the button keeps its space in the
        // layout.
        if (adapter.activity.gridView.isEditMode()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // The tag is reset on every bind because holders are reused for other positions.
        deleteButton.setTag(object);
        titleView.setText(title);
        try {
            if (isFirst) {
                thumbnailView.setImageResource(R
                        .drawable.bg_add_pic_selector);
            } else {
                Bitmap bitmap = adapter.loadThumbnail(object);
                if (bitmap != null) {
                    thumbnailView.setImageBitmap(bitmap);
                } else {
                    // Cleared explicitly so a recycled cell never keeps another step's picture.
                    thumbnailView.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            thumbnailView.setImageBitmap(null);
            e.printStackTrace();
        }
    }
}
