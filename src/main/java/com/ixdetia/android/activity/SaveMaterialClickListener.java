/*
 * Saves WriteMaterialActivity's material list: an empty list gets a toast, rows missing a name or
 * volume are dropped, and the rest is returned under "data" with RESULT_OK before the activity
 * finishes.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdetia.android.bean.MaterialBean;
import com.ixdetia.android.util.StringUtils;

class SaveMaterialClickListener implements View.OnClickListener {
    final WriteMaterialActivity activity;

    SaveMaterialClickListener(WriteMaterialActivity writeMaterialActivity) {
        this.activity = writeMaterialActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.materials.size() == 0) {
            activity.showToast("请先补充材料");
            return;
        }
        if (activity.materials != null && activity.materials.size() > 0) {
            // i-- after remove makes the row shifted into slot i get checked; with blank rows at 1
            // and 2, removing 1 moves 2 into 1, which is checked next.
            for (int i = 0; i < activity.materials.size(); i++) {
                MaterialBean itemData = activity.materials.get(i);
                if (StringUtils.isEmpty(itemData.getMaterialName()) || StringUtils.isEmpty(itemData.getMaterialVolume())) {
                    activity.materials.remove(i);
                    i--;

                }
            }
        }
        // If every row was blank the list is now empty, and that empty list is still returned.
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", activity.materials));
        activity.finish();
    }
}
