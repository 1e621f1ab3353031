/*
 * Copies each editor's text into the step at the same index, then returns the steps under "data"
 * with RESULT_OK and finishes the list screen.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class SaveStepsResultClickListener implements View.OnClickListener {

    final CakeStepListActivity activity;

    SaveStepsResultClickListener(CakeStepListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        // Each text replaces the step's earlier stepDesc, even when the text is empty.
        for (EditText descEditor : activity.descEditors) {
            String desc = descEditor.getText().toString();
            activity.stepList.get(i).stepDesc = desc;
            i++;
        }
        // The result has the same shape as SaveStepsFinishClickListener's, so the caller handles
        // both the same way.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra
                        ("data", activity.stepList));
        activity.finish();
    }
}
