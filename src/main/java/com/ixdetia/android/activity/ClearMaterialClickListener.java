/*
 * Clears the material list in WriteMaterialActivity when its view is clicked, passing null to
 * clearMaterials.
 */
package com.ixdetia.android.activity;

import android.view.View;

class ClearMaterialClickListener implements View.OnClickListener {
    final WriteMaterialActivity activity;

    ClearMaterialClickListener(WriteMaterialActivity writeMaterialActivity) {
        this.activity = writeMaterialActivity;
    }

    @Override
    public void onClick(View v) {
        activity.clearMaterials(null);

    }
}
