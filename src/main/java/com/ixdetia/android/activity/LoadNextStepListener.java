/*
 * Loads the next page of step comments when the list asks for more, requesting page currentPage +
 * 1 for the activity's stepId; after page 2 it asks for page 3.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.component.LoadMoreListener;
import com.ixdetia.android.request.StepCommentListRequest;

class LoadNextStepListener implements LoadMoreListener {

    final StepDetailActivity activity;

    LoadNextStepListener(StepDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.sendRequest(new StepCommentListRequest(activity.stepId, activity.currentPage + 1));
    }
}
