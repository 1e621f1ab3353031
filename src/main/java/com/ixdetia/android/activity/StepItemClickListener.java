/*
 * Opens StepDetailActivity for the Step stored as the plain tag of the clicked view.
 * ShareDetailStepAdapter sets that tag on each comment-count view and shares one instance of this
 * listener across all rows.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

import com.ixdetia.android.gsonmodel.Step;

class StepItemClickListener implements View.OnClickListener {

    final ShareDetailStepAdapter adapter;

    StepItemClickListener(ShareDetailStepAdapter adapter){

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

            Step item = (Step) v.getTag();
            Intent intent = new Intent(adapter.activity.getContext(),StepDetailActivity.class);
            intent.putExtra("stepId", item.getStepId());
            adapter.activity.startActivity(intent);

    }
}
