/*
 * Saves the typed step descriptions into the steps, then opens the photo grid with those steps and
 * isFromStepList, using request code 1.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class OpenGridClickListener implements View.OnClickListener {

    final CakeStepListActivity activity;

    OpenGridClickListener(CakeStepListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        // Editor i writes into step i, so descEditors and stepList must be in the same order.
        // stepList needs at least as many entries as there are editors, or get throws
        // IndexOutOfBoundsException.
        for (EditText descEditor : activity.descEditors) {
            activity.stepList.get(i).stepDesc = descEditor.getText().toString();
            i++;
        }
        Intent intent = new Intent(activity.getContext(), CakeStepGridActivity.class);
        intent.putExtra("isFromStepList", true);
        intent.putParcelableArrayListExtra
                ("data", activity.stepList);
        activity.startActivityForResult(intent, 1);
    }
}
