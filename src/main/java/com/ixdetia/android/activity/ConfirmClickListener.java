/*
 * Handles the confirm button on the step grid: it returns the steps to the caller with RESULT_OK
 * under "data" and closes the grid.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.ixdetia.android.bean.StepGridItemModel;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {

    final CakeStepGridActivity activity;

    ConfirmClickListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<StepGridItemModel> data = activity.adapter.getItems();
        // The list's last entry is the item behind the add-photo cell, not a step, so it is
        // removed before the result is built.
        data.remove(data.size() - 1);
        // The cast to ArrayList works only if getItems returns an ArrayList at runtime; otherwise
        // it throws ClassCastException.
        activity.setResult(Activity.RESULT_OK, new
                Intent().putParcelableArrayListExtra("data", (ArrayList<? extends
                Parcelable>) data));
        activity.finish();
    }
}
