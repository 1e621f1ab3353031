/*
 * Opens CakeStepListActivity for text editing of the grid's steps, passing them under "data" and
 * marking the launch with isFromStepGrid.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.ixdetia.android.bean.StepGridItemModel;

import java.util.ArrayList;
import java.util.List;

class EditStepsClickListener implements View.OnClickListener {

    final CakeStepGridActivity activity;

    EditStepsClickListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.getContext(), CakeStepListActivity.class);
        it.putExtra("isFromStepGrid", true);
        List<StepGridItemModel> data = activity.adapter.getItems();
        // Removes the trailing add-photo entry so that only real steps are sent to the list
        // screen.
        data.remove(data.size() - 1);
        it.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
        // Request code 3 marks the reply from the list screen in the grid's result handling.
        activity.startActivityForResult(it, 3);
    }
}
