/*
 * Handles taps on the step-photo grid. A tap on the final add-photo cell opens a two-entry menu of
 * photo sources, and AddPhotoSourceItemClickListener handles the choice. A tap on any other cell
 * opens that step's photo in LargePreviewActivity.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.photopicker.LargePreviewActivity;

class AddPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final CakeStepGridActivity activity;

    AddPhotoItemClickListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Outside edit mode the adapter's last cell is the add-photo cell. For example, three
        // steps plus that cell give a count of 4, so only position 3 opens the menu.
        if (position + 1 == parent.getCount()) {
            ListPopupWindow popupWindow = new ListPopupWindow(activity.getContext());
            popupWindow.setAnchorView(view);
            popupWindow.setForceIgnoreOutsideTouch(false);
            popupWindow.setModal(true);
            // The source listener is given the popup so it can dismiss the popup before it starts
            // the camera or the picker.
            popupWindow.setOnItemClickListener(new AddPhotoSourceItemClickListener(this, popupWindow));

            // Menu order is a contract: position 0 is the camera and 1 is the album, as
            // AddPhotoSourceItemClickListener expects.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.getContext(), android.R.layout.simple_spinner_dropdown_item,
                    new String[]{"立即拍照", "相册选择"});
            popupWindow.setAdapter(adapter);
            popupWindow.show();

        } else {
            // Every other cell is a real step, so its model supplies the file path and orientation
            // for the preview.
            StepGridItemModel item = ((StepGridAdapter) parent.getAdapter()).getItem(position);
            Intent it = new Intent(activity.getContext(), LargePreviewActivity.class);
            it.putExtra("filePath", item.photoFilePath);
            it.putExtra("orientation", item.getOrientation());
            // Opens the preview in view-only mode rather than as part of a selection.
            it.putExtra("isJustPreview", true);
            activity.startActivity(it);
        }
    }
}
