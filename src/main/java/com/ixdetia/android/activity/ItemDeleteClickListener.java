/*
 * Deletes the step shown by a grid cell. The step comes from the delete button's tag, which
 * GridItemViewHolder.bind sets, and it is removed through the adapter.
 */
package com.ixdetia.android.activity;

import android.view.View;

import com.ixdetia.android.bean.StepGridItemModel;
import com.ixdetia.android.util.TtLog;

class ItemDeleteClickListener implements View.OnClickListener {

    final StepGridAdapter adapter;

    ItemDeleteClickListener(StepGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is null only if bind has not run for this button. In that case the error is
        // logged under the activity's pageId and nothing is removed.
        StepGridItemModel item = (StepGridItemModel) (v.getTag());
        if (item != null) {
            adapter.remove(item);
        } else {
            TtLog.logError(adapter.activity.pageId, "delete object is null !!");
        }
    }


}
